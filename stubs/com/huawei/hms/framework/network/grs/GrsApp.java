// Stand-in for the entry point of Huawei's GRS (route lookup) library: only the members this app's folded library code calls.
package com.huawei.hms.framework.network.grs;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Locale;

public class GrsApp {
    private static final GrsApp INSTANCE = new GrsApp();

    public static GrsApp getInstance() {
        return INSTANCE;
    }

    /**
     * Country of the SIM's issuer in upper case, or "" when it is unknown.
     */
    public String getIssueCountryCode(Context context) {
        TelephonyManager telephony = context == null ? null
                : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String iso = telephony == null ? null : telephony.getSimCountryIso();
        return iso == null ? "" : iso.toUpperCase(Locale.ROOT);
    }

    /**
     * Brand folder prefix for brand-specific assets. This stand-in knows no brand, so assets are
     * looked up at the root.
     */
    public String getBrand(String separator) {
        return "";
    }
}
