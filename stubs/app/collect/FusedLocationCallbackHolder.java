// Stand-in for a renamed Play services location internal (the concrete fused-location callback): only the members this app's folded library code calls.
package app.collect;

import android.os.Parcel;

import tasks.TaskSource;

public class FusedLocationCallbackHolder extends FusedLocationCallbackStub {
    public int kind;
    public Object target;
    public TaskSource taskSource;

    @Override
    public boolean handleRequest(int code, Parcel data, Parcel reply) {
        return false;
    }
}
