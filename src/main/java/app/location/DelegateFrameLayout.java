/*
 * A content frame layout that gives its owning delegate the first chance at key events and closes
 * the delegate's panel when a touch starts outside the view. Backgrounds set by resource ID are
 * loaded through a drawable helper.
 */
package app.location;

import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.appcompat.widget.ContentFrameLayout;

import resources.Preconditions;
import theme.ThemedContext;

public final class DelegateFrameLayout extends ContentFrameLayout {
    public final AppDelegate delegate;

    public DelegateFrameLayout(AppDelegate appDelegate, ThemedContext context) {
        super(context, null);
        this.delegate = appDelegate;
    }

    @Override // android.view.ViewGroup, android.view.View
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // The framework dispatch runs only when the delegate returns false, so a key the delegate
        // consumes never reaches child views.
        return delegate.dispatchKeyEvent(event) || super.dispatchKeyEvent(event);
    }

    @Override // android.view.ViewGroup
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            final int x = (int)event.getX();
            final int y = (int)event.getY();
            // A touch down outside the bounds closes the panel
            if (x < -5 || y < -5 || x > this.getWidth() + 5 || y > this.getHeight() + 5) {
                delegate.closePanel(delegate.getPanelState(0), true);
                return true;
            }
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public final void setBackgroundResource(final int resId) {
        setBackgroundDrawable(Preconditions.getDrawable(this.getContext(), resId));
    }
}
