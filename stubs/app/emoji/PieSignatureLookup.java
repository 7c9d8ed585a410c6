// Stand-in for a renamed AndroidX emoji signature lookup for API 28 and later.
package app.emoji;

import app.common.LocationPrefs;

public class PieSignatureLookup extends LocationPrefs {
}
