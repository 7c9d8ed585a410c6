/*
 * Binder proxy that passes its binder, descriptor and version straight to RemoteProxy, adding
 * nothing.
 */
package app.collect;

import android.os.IBinder;

import app.ipc.RemoteProxy;

public final class FusedLocationCallbackProxy extends RemoteProxy implements FusedLocationCallback {
    public FusedLocationCallbackProxy(IBinder binder, String descriptor, int version) {
        super(binder, descriptor, version);
    }
}
