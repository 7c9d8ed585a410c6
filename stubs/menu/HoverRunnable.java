// Stand-in for a renamed internal of AndroidX appcompat menus (submenu hover action; the popup machinery is not rebuilt, so it does nothing): only the members this app's folded library code calls.
package menu;

import app.location.LocationWorker;

public class HoverRunnable implements Runnable {
    public HoverRunnable(LocationWorker owner, ShownMenu next, MenuItemModel item, MenuModel menu, int kind) {
    }

    @Override
    public void run() {
    }
}
