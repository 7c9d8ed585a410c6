/*
 * Works on the activity's signatureView, signatureBytes and saveButton, which the view's touch
 * handling and these methods keep in step: a finished stroke enables save, and clear or save
 * disable it again. confirm relies on the view's signed and unsaved flags to refuse an empty pad
 * and to save a pending drawing before returning the result.
 */
package listeners;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.Toast;

import com.lornevel.lanlelia.R;
import com.lornevel.lanlelia.activity.CaptureSignature;

import java.io.ByteArrayOutputStream;

/**
 * What the buttons of CaptureSignature do: clear the pad, save the drawing as PNG bytes in
 * signatureBytes, cancel, or confirm, which returns RESULT_OK with status "done" and the mission's
 * idMission to the screen that asked for the signature.
 */
public final class SignatureController {
    public final Context context;
    public final CaptureSignature activity;

    public SignatureController(Context context, CaptureSignature activity) {
        this.context = context;
        this.activity = activity;
    }

    public void clear() {
        activity.signatureView.clear();
        // An empty array, not null, marks that no drawing is saved.
        activity.signatureBytes = new byte[0];
        activity.saveButton.setEnabled(false);
    }

    public void save() {
        final SignatureView view = activity.signatureView;
        // The bitmap is as large as the pad in pixels, so the bytes match what is on screen.
        final Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // draw() paints the white background and then the strokes.
        view.draw(new Canvas(bitmap));
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG keeps the strokes without loss.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        // Only the compressed bytes are kept, so the bitmap's memory is released right away.
        bitmap.recycle();
        activity.signatureBytes = out.toByteArray();
        // Clearing unsaved is what lets confirm skip a second save of the same strokes.
        view.unsaved = false;
        activity.saveButton.setEnabled(false);
    }

    public void cancel() {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }

    /** An empty pad is refused; a drawing not saved yet is saved first. */
    public void confirm() {
        if (!activity.signatureView.signed) {
            Toast.makeText(context, R.string.signature_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        if (activity.signatureView.unsaved) {
            // signatureBytes then holds every stroke before the screen closes.
            save();
        }
        final Intent data = new Intent();
        data.putExtra("status", "done");
        data.putExtra("idMission", activity.idMission);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
