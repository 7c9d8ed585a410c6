// Stand-in for a renamed AndroidX appcompat menu wrapper: a platform Menu that hands every call to the wrapped menu.
package menu;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;

/**
 * Hands every Menu call straight to the wrapped menu and returns its items and submenus as they
 * come back, unlike appcompat's menu wrapper, which wraps each returned item and submenu in a
 * cached platform wrapper and drops those cache entries on remove and clear.
 */
public class MenuWrapper implements Menu {
    public final Context context;
    public final MenuImpl menu;

    public MenuWrapper(Context context, MenuImpl menu) {
        this.context = context;
        this.menu = menu;
    }

    @Override public MenuItem add(CharSequence a0) { return menu.add(a0); }
    @Override public MenuItem add(int a0) { return menu.add(a0); }
    @Override public MenuItem add(int a0, int a1, int a2, CharSequence a3) { return menu.add(a0, a1, a2, a3); }
    @Override public MenuItem add(int a0, int a1, int a2, int a3) { return menu.add(a0, a1, a2, a3); }
    @Override public SubMenu addSubMenu(CharSequence a0) { return menu.addSubMenu(a0); }
    @Override public SubMenu addSubMenu(int a0) { return menu.addSubMenu(a0); }
    @Override public SubMenu addSubMenu(int a0, int a1, int a2, CharSequence a3) { return menu.addSubMenu(a0, a1, a2, a3); }
    @Override public SubMenu addSubMenu(int a0, int a1, int a2, int a3) { return menu.addSubMenu(a0, a1, a2, a3); }
    @Override public int addIntentOptions(int a0, int a1, int a2, ComponentName a3, Intent[] a4, Intent a5, int a6, MenuItem[] a7) { return menu.addIntentOptions(a0, a1, a2, a3, a4, a5, a6, a7); }
    @Override public void removeItem(int a0) { menu.removeItem(a0); }
    @Override public void removeGroup(int a0) { menu.removeGroup(a0); }
    @Override public void clear() { menu.clear(); }
    @Override public void setGroupCheckable(int a0, boolean a1, boolean a2) { menu.setGroupCheckable(a0, a1, a2); }
    @Override public void setGroupVisible(int a0, boolean a1) { menu.setGroupVisible(a0, a1); }
    @Override public void setGroupEnabled(int a0, boolean a1) { menu.setGroupEnabled(a0, a1); }
    @Override public boolean hasVisibleItems() { return menu.hasVisibleItems(); }
    @Override public MenuItem findItem(int a0) { return menu.findItem(a0); }
    @Override public int size() { return menu.size(); }
    @Override public MenuItem getItem(int a0) { return menu.getItem(a0); }
    @Override public void close() { menu.close(); }
    @Override public boolean performShortcut(int a0, KeyEvent a1, int a2) { return menu.performShortcut(a0, a1, a2); }
    @Override public boolean isShortcutKey(int a0, KeyEvent a1) { return menu.isShortcutKey(a0, a1); }
    @Override public boolean performIdentifierAction(int a0, int a1) { return menu.performIdentifierAction(a0, a1); }
    @Override public void setQwertyMode(boolean a0) { menu.setQwertyMode(a0); }
}
