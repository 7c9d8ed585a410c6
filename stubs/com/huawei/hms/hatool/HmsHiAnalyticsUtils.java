// Stand-in for Huawei's HiAnalytics reporting library: analytics are not rebuilt, so init never completes and nothing is reported.
package com.huawei.hms.hatool;

import android.content.Context;

public final class HmsHiAnalyticsUtils {
    private HmsHiAnalyticsUtils() {
    }

    public static void init(Context context, boolean option1, boolean option2, boolean option3, String url, String appId) {
    }

    public static boolean getInitFlag() {
        return false;
    }

    public static void onReport() {
    }
}
