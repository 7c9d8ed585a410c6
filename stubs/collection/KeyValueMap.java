// Stand-in for a renamed AndroidX simple map: a plain hash map.
package collection;

import java.util.HashMap;

public class KeyValueMap extends HashMap<Object, Object> {
}
