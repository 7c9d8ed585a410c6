/*
 * Both constructors fill activity, requestCode and kind. The second shows its dialog inside the
 * constructor and sets kind to 0, so only the first form is meant for onFailure. onFailure picks
 * the vendor by kind, names the service in the dialog, and wires the resolve button to a
 * DialogActionListener that gets this handler, an action code and the exception.
 */
package resolution;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;

import app.api.ResolvableException;
import app.lanlelia.listeners.DialogActionListener;

import com.huawei.hms.common.ResolvableApiException;

/**
 * Two roles. Built with (owner, activity, requestCode, kind), it is the failure listener of a
 * location settings check, kind 7 for Google and 8 for Huawei: it tells the user, and when the
 * failure can be resolved its button starts the fix, whose result comes back to the activity under
 * requestCode. Built with (activity, handler, title, message, base), it shows a confirmation at
 * once: OK sends what = base + 1 to the handler, Cancel only closes it.
 */
public final class ActivityResultHandler implements L0.e_2, B1.c_2 {
    /** DialogActionListener's action that resolves a Google failure; a Huawei one takes any other. */
    public static final int GOOGLE_RESOLUTION = 2;
    public static final int HUAWEI_RESOLUTION = 3;

    public final Activity activity;
    public final int requestCode;
    public final int kind;

    public ActivityResultHandler(Object owner, Activity activity, int requestCode, int kind) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.kind = kind;
    }

    public ActivityResultHandler(Activity activity, final Handler handler, String title, String message, final int base) {
        this.activity = activity;
        // base is kept as requestCode; for example, base 40 makes OK send what 41.
        this.requestCode = base;
        this.kind = 0;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                handler.sendEmptyMessage(base + 1);
            }
        });
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.show();
    }

    @Override
    public void onFailure(Exception exception) {
        // A finishing activity gets no dialog, since the window it would attach to is going away.
        if (this.activity.isFinishing()) {
            return;
        }
        // Any kind other than 7, including 0, is handled as Huawei.
        boolean google = this.kind == 7;
        String service = google ? "Service GPS Google" : "Service GPS Huawei";
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setTitle(service);
        builder.setMessage(service + " : Indisponible\n" + exception.getMessage());
        // Each vendor has its own resolvable exception type. Only a match gets the "Activer"
        // button plus Cancel; any other failure gets OK alone.
        boolean resolvable = google ? exception instanceof ResolvableException : exception instanceof ResolvableApiException;
        if (resolvable) {
            builder.setPositiveButton("Activer", new DialogActionListener(this, google ? GOOGLE_RESOLUTION : HUAWEI_RESOLUTION, exception));
            builder.setNegativeButton(android.R.string.cancel, null);
        } else {
            builder.setPositiveButton(android.R.string.ok, null);
        }
        AlertDialog dialog = builder.create();
        // Outside taps do not dismiss the dialog, so the user must choose a button.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
