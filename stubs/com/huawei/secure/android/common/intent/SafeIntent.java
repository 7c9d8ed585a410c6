// Stand-in for the intent wrapper of Huawei's secure-component library: only the members this app's folded library code calls.
package com.huawei.secure.android.common.intent;

import android.content.Intent;

public class SafeIntent extends Intent {
    public SafeIntent(Intent intent) {
        super(intent == null ? new Intent() : intent);
    }

    /**
     * True when the extras cannot be read, so the intent must not be used. Reading any extra
     * forces the extras to be unparcelled.
     */
    public boolean a() {
        try {
            getStringExtra("ANYTHING");
            return false;
        } catch (Throwable e) {
            return true;
        }
    }
}
