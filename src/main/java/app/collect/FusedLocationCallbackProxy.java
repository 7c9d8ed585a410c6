package app.collect;

import android.os.IBinder;

import app.ipc.RemoteProxy;

public final class FusedLocationCallbackProxy extends RemoteProxy implements FusedLocationCallback {
    /**
     * The binder, descriptor string and int are passed to RemoteProxy unchanged.
     */
    public FusedLocationCallbackProxy(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }
}
