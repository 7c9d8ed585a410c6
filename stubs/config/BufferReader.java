// Stand-in for a renamed AGC resource reader of Huawei's SDK: only the members this app's folded library code calls.
package config;

import android.content.Context;

import decrypt.FlexibleDecrypt;

public class BufferReader {
    /** The decrypt source that SdmHelper.decrypt reads values through. */
    public Object source;

    public BufferReader(Context context, String path) {
        source = new FlexibleDecrypt(context, path, 0);
    }
}
