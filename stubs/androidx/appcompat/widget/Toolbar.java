// Stand-in for AndroidX appcompat's Toolbar (Google's AAR is on no class path here): only the obfuscated members this app's folded library code reads.
package androidx.appcompat.widget;

import java.util.concurrent.CopyOnWriteArrayList;

import menuwidget.ActionMenuController;

public class Toolbar {
    public MenuView a = new MenuView();
    public MenuHost R = new MenuHost();

    // The toolbar's menu view, holding its presenter.
    public static class MenuView {
        public ActionMenuController E;
    }

    // The toolbar's menu-provider host, holding its providers.
    public static class MenuHost {
        public Object c = new CopyOnWriteArrayList();
    }
}
