/*
 * Service-side Binder base that attaches itself under a descriptor and sends incoming transactions
 * to subclass hooks. For codes above LAST_CALL_TRANSACTION, onTransact tries Binder's own handling
 * first. For lower codes it checks the interface token first. Version 0 then dispatches to the
 * abstract handleRequest, and every other version to handleOther, which returns false unless a
 * subclass overrides it.
 */
package app.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteStub extends Binder implements IInterface {
    public final int version;

    public RemoteStub(String descriptor, int version) {
        this.version = version;
        // Both branches attach the same descriptor, so queryLocalInterface with that descriptor
        // returns this object for any version.
        switch (version) {
            case 1:
                this.attachInterface(this, descriptor);
                break;
            case 2:
            default:
                this.attachInterface(this, descriptor);
                break;
        }
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (this.version) {
            case 0:
                // These codes, such as ping or dump, go to Binder first. If Binder does not handle
                // one, it falls through to the hook without an interface check.
                if (code > IBinder.LAST_CALL_TRANSACTION) {
                    if (super.onTransact(code, data, reply, flags)) {
                        return true;
                    }
                } else {
                    // enforceInterface throws SecurityException when the parcel does not start
                    // with this object's descriptor. The hook then only sees calls written for
                    // this interface.
                    data.enforceInterface(this.getInterfaceDescriptor());
                }
                // This is the only place handleRequest is called, so a stub built with version 1
                // or 2 reaches handleOther instead.
                return this.handleRequest(code, data, reply);

            case 1:
                if (code > IBinder.LAST_CALL_TRANSACTION) {
                    if (super.onTransact(code, data, reply, flags)) {
                        return true;
                    }
                } else {
                    data.enforceInterface(this.getInterfaceDescriptor());
                }
                // Versions 1 and above behave the same; the default branch repeats this path.
                return this.handleOther(code, data, reply);
            default:
                if (code > IBinder.LAST_CALL_TRANSACTION) {
                    if (super.onTransact(code, data, reply, flags)) {
                        return true;
                    }
                } else {
                    data.enforceInterface(this.getInterfaceDescriptor());
                }
                return this.handleOther(code, data, reply);
        }
    }

    /**
     * Returning false tells Binder the code was not handled.
     */
    public boolean handleOther(int code, Parcel data, Parcel reply) {
        return false;
    }

    public abstract boolean handleRequest(int code, Parcel data, Parcel reply);
}
