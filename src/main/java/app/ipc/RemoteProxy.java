/*
 * Client-side base for a binder interface. It keeps the remote IBinder and descriptor, and
 * transactAndRead sends one call and checks the reply for an exception.
 */
package app.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public abstract class RemoteProxy implements IInterface {

    public final IBinder remote;
    public final String descriptor;

    /**
     * Sends a blocking call (flags 0) and throws any exception the remote side wrote into the
     * reply. Both parcels are recycled in the finally block, so the caller must not touch parcelIn
     * after this call.
     */
    public final void transactAndRead(Parcel parcelIn, int transaction) {
        try {
            Parcel parcelOut = Parcel.obtain();
            try {
                remote.transact(transaction, parcelIn, parcelOut, 0);
                parcelOut.readException();
            } finally {
                parcelIn.recycle();
                parcelOut.recycle();
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows checked exceptions such as RemoteException without wrapping them.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // Because of erasure the cast to T does nothing at run time, so the original Throwable is
        // thrown unchanged. The RuntimeException return type lets callers write throw before the
        // call.
        throw (T) thrown;
    }

    public RemoteProxy(IBinder binder, String descriptor, int version) {
        this.remote = binder;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        return remote;
    }
}
