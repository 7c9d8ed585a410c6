// Stand-in for Google Play services' settings client (SettingsClient) under its obfuscated name.
package F0;

import android.content.Context;

public final class f_2 extends s0.f_2 {

    public f_2(Context context, c_2 api, s0.b_2 options, s0.e_2 settings) {
        super(context);
    }
}
