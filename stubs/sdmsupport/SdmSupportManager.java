// Stand-in for a renamed internal of Huawei's location SDK (SDM support check state, refreshed by LocationHandler mode 13): only the members this app's folded library code calls.
package sdmsupport;

import com.huawei.location.sdm.a_2;
import com.huawei.location.tiles.store.d_2;

import eph.EphemerisModule;
import status.ArStatus;

public class SdmSupportManager {
    /** Wall-clock time of the last support check, and its result. */
    public long lastCheckTime;
    public boolean supported;
    /** Recent states of each condition: screen on, app in foreground, activity and speed, map tiles. */
    public ArStatus[] screenStates;
    public ArStatus[] foregroundStates;
    public ArStatus[] arStates;
    public ArStatus[] tileStates;
    public int arType;
    public a_2 speedConfig;
    public d_2 tileStore;
    public EphemerisModule ephModule;

    /** Adds current to a condition's history and returns the smoothed value; this stand-in keeps no history. */
    public boolean smooth(ArStatus[] states, boolean current) {
        return current;
    }

    /** Forgets the last check, so the next event checks again. */
    public void reset() {
        lastCheckTime = 0;
        supported = false;
    }

    /** Re-reads the conditions' sources; this stand-in has none. */
    public void refresh() {
    }
}
