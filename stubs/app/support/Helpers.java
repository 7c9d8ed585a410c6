// Stand-in for a renamed internal of Huawei's location SDK (map filling): only the members this app's folded library code calls.
package app.support;

import java.util.Map;

public final class Helpers {
    public static void putPair(int firstKey, Map map, String firstValue, int secondKey, String secondValue) {
        map.put(firstKey, firstValue);
        map.put(secondKey, secondValue);
    }
}
