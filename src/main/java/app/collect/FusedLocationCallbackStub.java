/*
 * Receives incoming binder transactions for a fused-location callback and turns them into task
 * completions or listener calls. handleOther casts this to FusedLocationCallbackHolder and reads
 * its kind, target and taskSource, so a subclass that is not a holder throws ClassCastException.
 */
package app.collect;

import android.os.Parcel;

import app.common.TaskResults;
import app.ipc.RemoteStub;
import app.location.CallbackListener;
import tasks.TaskSource;

import com.google.android.gms.internal.location.zzl;

public abstract class FusedLocationCallbackStub extends RemoteStub implements FusedLocationCallback {
    public FusedLocationCallbackStub() {
        super("com.google.android.gms.location.internal.IFusedLocationProviderCallback", 2);
    }

    @Override
    public final boolean handleOther(int code, Parcel data, Parcel reply) {
        // Code 1 reads a parcelled zzl and completes the task source with its a field. Code 2
        // reads nothing and, for kind 0, only fires the listener. Any other code returns false.
        if (code != 1) {
            if (code != 2) {
                return false;
            }
            FusedLocationCallbackHolder holder = (FusedLocationCallbackHolder) this;
            switch (holder.kind) {
                case 0:
                    ((CallbackListener) holder.target).onCallback();
                    break;
                default:
                    break;
            }
        } else {
            zzl statusResult = (zzl) ParcelReader.readParcelable(data, zzl.CREATOR);
            ParcelReader.checkFullyRead(data);
            FusedLocationCallbackHolder holder = (FusedLocationCallbackHolder) this;
            TaskSource fused = holder.taskSource;
            switch (holder.kind) {
                case 0:
                    TaskResults.complete(statusResult.a, null, fused);
                    break;
                default:
                    // Non-zero kinds pass holder.target to the completion, where kind 0 passes
                    // null.
                    TaskResults.complete(statusResult.a, holder.target, fused);
                    break;
            }
        }
        return true;
    }
}
