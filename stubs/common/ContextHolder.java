// Stand-in for a renamed internal of Huawei's location SDK (application context holder): only the members this app's folded library code calls.
package common;

import android.content.Context;

import com.lornevel.lanlelia.LanleliaApplication;

public final class ContextHolder {
    private ContextHolder() {
    }

    public static Context getContext() {
        LanleliaApplication app = LanleliaApplication.getInstance();
        return app == null ? null : app.getApplicationContext();
    }
}
