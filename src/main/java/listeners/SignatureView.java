/*
 * Collects touch points into one Path, drawn with an anti-aliased round black stroke, and sets the
 * signed and unsaved flags that SignatureController reads. Every handled event ends with
 * invalidate, so onDraw repaints the whole path. clear resets the path and flags but leaves the
 * save button to the controller.
 */
package listeners;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

import com.lornevel.lanlelia.activity.CaptureSignature;

/**
 * The pad of CaptureSignature: the driver signs on it with a finger. The strokes are kept as one
 * path; each stroke enables the save button.
 */
public final class SignatureView extends View {
    public final CaptureSignature activity;
    public final Path path = new Path();
    public final Paint paint = new Paint();
    /** Something is drawn. */
    public boolean signed = false;
    /** Something was drawn since the last save. */
    public boolean unsaved = false;

    public SignatureView(Context context, CaptureSignature activity) {
        super(context);
        this.activity = activity;
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // The width is 3 dp, so a display density of 2.0 gives a 6-pixel stroke.
        paint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final float x = event.getX();
        final float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The pad keeps the gesture, so a surrounding scroll view does not take it.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                path.moveTo(x, y);
                // A tap leaves a dot.
                path.lineTo(x + 0.1f, y);
                break;
            case MotionEvent.ACTION_MOVE:
                // Points the platform batched into this move event are added in order, so a fast
                // stroke keeps its shape instead of cutting corners between events.
                for (int i = 0; i < event.getHistorySize(); i++) {
                    path.lineTo(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                path.lineTo(x, y);
                break;
            case MotionEvent.ACTION_UP:
                path.lineTo(x, y);
                // The flags are set only when a finger lifts, so a stroke still in progress does
                // not count for confirm.
                signed = true;
                unsaved = true;
                activity.saveButton.setEnabled(true);
                break;
            default:
                // Other actions, such as a cancel, are not consumed and trigger no repaint.
                return false;
        }
        invalidate();
        return true;
    }

    public void clear() {
        path.reset();
        signed = false;
        unsaved = false;
        invalidate();
    }
}
