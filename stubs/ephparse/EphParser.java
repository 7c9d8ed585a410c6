// Stand-in for a renamed internal of Huawei's location SDK (ephemeris list parser): only the members this app's folded library code calls.
package ephparse;

import com.google.gson.Gson;
import com.huawei.riemann.location.bean.eph.BdsNav;
import com.huawei.riemann.location.bean.eph.GalileoNav;
import com.huawei.riemann.location.bean.eph.GlonassNav;
import com.huawei.riemann.location.bean.eph.GpsNav;

import org.json.JSONArray;

/**
 * Each parser returns one entry per element of the JSON list, in the same order.
 */
public final class EphParser {
    private static final Gson GSON = new Gson();

    private EphParser() {
    }

    public static GpsNav[] parseGps(JSONArray array) {
        return GSON.fromJson(array.toString(), GpsNav[].class);
    }

    public static BdsNav[] parseBds(JSONArray array) {
        return GSON.fromJson(array.toString(), BdsNav[].class);
    }

    public static GalileoNav[] parseGalileo(JSONArray array) {
        return GSON.fromJson(array.toString(), GalileoNav[].class);
    }

    public static GlonassNav[] parseGlonass(JSONArray array) {
        return GSON.fromJson(array.toString(), GlonassNav[].class);
    }
}
