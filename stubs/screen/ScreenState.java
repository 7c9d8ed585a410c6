// Stand-in for a renamed internal of Huawei's location SDK (screen state): only the members this app's folded library code calls.
package screen;

import android.content.Context;
import android.os.PowerManager;

import util.ContextUtil;

public final class ScreenState {
    private ScreenState() {
    }

    public static boolean isScreenOn() {
        Context context = ContextUtil.getContext();
        PowerManager power = context == null ? null : (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return power != null && power.isInteractive();
    }
}
