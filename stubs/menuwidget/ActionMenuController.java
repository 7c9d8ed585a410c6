// Stand-in for a renamed internal of AndroidX appcompat menus (action menu presenter): only the members this app's folded library code calls.
package menuwidget;

import menu.MenuModel;
import menu.PresenterCallback;

public class ActionMenuController {
    public PresenterCallback callback;
    public MenuModel menu;

    /**
     * Always false, unlike ActionMenuPresenter's overflow check.
     */
    public boolean isOverflowMenuShowing() {
        return false;
    }
}
