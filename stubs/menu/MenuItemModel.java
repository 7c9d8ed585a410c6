// Stand-in for a renamed internal of AndroidX appcompat menus (menu item model): only the members this app's folded library code calls.
package menu;

public class MenuItemModel {
}
