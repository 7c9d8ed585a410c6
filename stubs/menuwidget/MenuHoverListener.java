// Stand-in for a renamed internal of AndroidX appcompat menus (menu item hover listener): only the members this app's folded library code calls.
package menuwidget;

import android.view.MenuItem;

import menu.MenuItemModel;
import menu.MenuModel;

public interface MenuHoverListener {
    void postDelayedTask(MenuModel menu, MenuItemModel item);

    void cancelPendingCallbacks(MenuModel menu, MenuItem item);
}
