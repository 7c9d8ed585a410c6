// Stand-in for a renamed internal of AndroidX appcompat menus (submenu model): only the members this app's folded library code calls.
package menu;

public class SubMenuModel extends MenuModel {
    public MenuItemModel item;
}
