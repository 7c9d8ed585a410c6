// Stand-in for a renamed internal of AndroidX appcompat menus (cascading popup): only the members this app's folded library code calls.
package menu;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class CascadingPopup {
    public Handler handler = new Handler(Looper.getMainLooper());
    public List shownMenus = new ArrayList();
}
