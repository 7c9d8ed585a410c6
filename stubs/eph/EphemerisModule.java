// Stand-in for a renamed internal of Huawei's location SDK (ephemeris cache state): only the members this app's folded library code calls.
package eph;

import com.huawei.location.ephemeris.net.EphemerisResponse;
import com.huawei.riemann.location.bean.eph.Ephemeris;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EphemerisModule {
    /** Expiry in GPS seconds of the stored ephemeris, the time of the last failed download, and whether one runs. */
    public static long expireTime;
    public static long lastFailTime;
    public static volatile boolean refreshing;

    public static long getExpireTime() {
        return expireTime;
    }

    public static JSONArray gpsNavArray(EphemerisResponse response) {
        return entries(response.getGpsNav(), "ephList");
    }

    public static JSONArray bdsNavArray(EphemerisResponse response) {
        return entries(response.getBdsNav(), "ephList");
    }

    public static JSONArray galNavArray(EphemerisResponse response) {
        return entries(response.getGalNav(), "ephList");
    }

    public static JSONArray gloNavArray(EphemerisResponse response) {
        return entries(response.getGloNav(), "gloNavItemList");
    }

    /** The list under key in a system's JSON text; empty when the text or the list is missing. */
    private static JSONArray entries(String json, String key) {
        if (json == null) {
            return new JSONArray();
        }
        try {
            JSONArray list = new JSONObject(json).optJSONArray(key);
            return list != null ? list : new JSONArray();
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    /** The ephemeris handed to the positioning engine; the engine is not rebuilt, so it is empty. */
    public Ephemeris getEphemeris() {
        return new Ephemeris();
    }
}
