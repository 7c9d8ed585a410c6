/*
 * An empty NetworkKit.Callback subclass passed to NetworkKit.init during network setup.
 */
package app.credential;

import com.huawei.hms.network.NetworkKit;

public final class NetworkInitCallback extends NetworkKit.Callback {
}
