// Stand-in for a renamed AndroidX emoji signature lookup for releases before API 28.
package app.emoji;

import app.common.LocationPrefs;

public class LegacySignatureLookup extends LocationPrefs {
}
