// Stand-in for a renamed AndroidX appcompat internal (the cached day/night answer): only the members this app's folded library code calls.
package app.location;

public class TwilightCache {
    public boolean isNight;
    public long nextUpdate;
}
