// Stand-in for a renamed AndroidX appcompat menu: a platform Menu, used only as a type by this app's folded library code.
package menu;

import android.view.Menu;

public abstract class MenuImpl implements Menu {
}
