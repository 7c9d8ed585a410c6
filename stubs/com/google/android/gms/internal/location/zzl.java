// Stand-in for a renamed Play services location internal (the fused-location call result, carrying a status code): only the members this app's folded library code calls.
package com.google.android.gms.internal.location;

import android.os.Parcel;
import android.os.Parcelable;

public class zzl implements Parcelable {
    public static final Creator<zzl> CREATOR = new Creator<zzl>() {
        @Override
        public zzl createFromParcel(Parcel in) {
            zzl result = new zzl();
            result.a = in.readInt();
            return result;
        }

        @Override
        public zzl[] newArray(int size) {
            return new zzl[size];
        }
    };

    public int a;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(a);
    }
}
