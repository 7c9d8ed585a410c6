/*
 * Context menu info that carries the long-pressed view.
 */
package app.ui;

import android.view.ContextMenu;
import android.view.View;

/**
 * Context-menu info that names the view which was long-pressed, so a handler can tell apart
 * several views sharing one context menu.
 */
public final class ViewContextInfo implements ContextMenu.ContextMenuInfo {
    /**
     * Set by the code that builds the menu; null until then.
     */
    public View targetView;
}
