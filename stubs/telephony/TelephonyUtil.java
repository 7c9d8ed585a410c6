// Stand-in for a renamed internal of Huawei's location SDK (telephony helpers): only the members this app's folded library code calls.
package telephony;

import android.content.Context;
import android.telephony.TelephonyManager;

public final class TelephonyUtil {
    private TelephonyUtil() {
    }

    /** Mobile country code of the SIM's operator, or "" when unknown. */
    public static String getMcc(Context context) {
        TelephonyManager telephony = context == null ? null
                : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = telephony == null ? null : telephony.getSimOperator();
        return operator != null && operator.length() >= 3 ? operator.substring(0, 3) : "";
    }
}
