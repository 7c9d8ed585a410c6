// Stand-in for a renamed AndroidX appcompat action-mode wrapper: a platform ActionMode over a CompatActionMode that shows nothing.
package actionmode;

import android.content.Context;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

public class ActionModeWrapper extends ActionMode {
    public final Context context;
    public final CompatActionMode wrapped;
    private CharSequence title;
    private CharSequence subtitle;
    private View customView;

    public ActionModeWrapper(Context context, CompatActionMode wrapped) {
        this.context = context;
        this.wrapped = wrapped;
    }

    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
    }

    @Override
    public void setTitle(int resId) {
        title = context.getString(resId);
    }

    @Override
    public void setSubtitle(CharSequence subtitle) {
        this.subtitle = subtitle;
    }

    @Override
    public void setSubtitle(int resId) {
        subtitle = context.getString(resId);
    }

    @Override
    public void setCustomView(View view) {
        customView = view;
    }

    /**
     * Does nothing here; AndroidX's wrapper passes invalidate and finish on to the wrapped mode.
     */
    @Override
    public void invalidate() {
    }

    @Override
    public void finish() {
    }

    /**
     * Null in this stub, where AndroidX's wrapper returns the wrapped mode's menu.
     */
    @Override
    public Menu getMenu() {
        return null;
    }

    @Override
    public CharSequence getTitle() {
        return title;
    }

    @Override
    public CharSequence getSubtitle() {
        return subtitle;
    }

    @Override
    public View getCustomView() {
        return customView;
    }

    @Override
    public MenuInflater getMenuInflater() {
        return new MenuInflater(context);
    }
}
