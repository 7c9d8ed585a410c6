// Stand-in for a renamed AndroidX appcompat menu item: a platform MenuItem.
package menuitem;

import android.view.MenuItem;

public interface CompatMenuItem extends MenuItem {
}
