// Stand-in for a renamed internal of AndroidX appcompat menus (a menu shown by a cascading popup): only the members this app's folded library code calls.
package menu;

public class ShownMenu {
    public MenuModel menu;
}
