// Stand-in for a renamed AndroidX appcompat action-mode callback: only the members this app's folded library code calls.
package actionmode;

import android.view.MenuItem;

import menu.MenuImpl;

public interface ModeCallback {
    boolean onActionItemClicked(CompatActionMode actionMode, MenuItem menuItem);

    boolean onCreateActionMode(CompatActionMode actionMode, MenuImpl menu);

    boolean onPrepareActionMode(CompatActionMode actionMode, MenuImpl menu);

    void onDestroyActionMode(CompatActionMode actionMode);
}
