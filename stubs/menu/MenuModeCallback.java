// Stand-in for a renamed internal of AndroidX appcompat menus (menu callback): only the members this app's folded library code calls.
package menu;

import android.view.MenuItem;

public interface MenuModeCallback {
    boolean onItemClicked(MenuModel menu, MenuItem item);

    void onPopupDismissed(MenuModel menu);
}
