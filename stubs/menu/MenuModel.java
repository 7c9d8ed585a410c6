// Stand-in for a renamed internal of AndroidX appcompat menus (menu model): only the members this app's folded library code calls.
package menu;

public class MenuModel {
    public MenuModel getRootMenu() {
        return this;
    }

    public void close(boolean closeAllMenus) {
    }
}
