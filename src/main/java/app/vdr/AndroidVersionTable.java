/*
 * Builds, once at class load, a read-only map from integer API-level keys to Android release
 * labels.
 */
package app.vdr;

import app.support.Helpers;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public abstract class AndroidVersionTable {
    public static final Map ANDROID_VERSIONS;

    static {
        HashMap hashMap = new HashMap();
        Helpers.putPair(29, hashMap, "Android10", 30, "Android11");
        Helpers.putPair(28, hashMap, "Android9", 26, "Android8");
        Helpers.putPair(27, hashMap, "Android8", 24, "Android7");
        hashMap.put(25, "Android7");
        // The unmodifiable wrapper lets callers read the map but not change it.
        ANDROID_VERSIONS = Collections.unmodifiableMap(hashMap);
    }
}
