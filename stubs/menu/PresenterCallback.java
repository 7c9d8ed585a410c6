// Stand-in for a renamed internal of AndroidX appcompat menus (presenter callback): only the members this app's folded library code calls.
package menu;

public interface PresenterCallback {
    void dispatchRemoved(MenuModel menu, boolean allMenusAreClosing);

    boolean canHandle(MenuModel subMenu);
}
