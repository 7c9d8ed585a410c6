/*
 * Plain RemoteProxy subclass that only forwards binder, descriptor and version to its parent.
 */
package app.collect;

import android.os.IBinder;

import app.ipc.RemoteProxy;

public final class RemoteBinderProxy extends RemoteProxy {
   public RemoteBinderProxy(IBinder binder, String descriptor, int version) {
      super(binder, descriptor, version);
   }
}
