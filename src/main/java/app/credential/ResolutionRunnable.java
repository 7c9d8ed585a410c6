/*
 * Success listener for the location settings check. Unless the activity is finishing, it shows a
 * dialog with one line per location source, built by describe. It also holds a request map and a
 * result object; setResult fills the result, and onSuccess never reads either.
 */
package app.credential;

import android.app.Activity;
import android.app.AlertDialog;

import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;

import java.util.HashMap;
import java.util.Map;

import tracking.GpsController;

/**
 * The success listener of the Google settings check that the user asks for
 * (GpsService.requestLocationSettings): it shows which location sources are present and used. It
 * also keeps the pending requests and the result that the task helpers hand to it.
 */
public final class ResolutionRunnable implements L0.f_2 {
    /**
     * Raw map of pending requests, filled by code that holds this listener.
     */
    public final Map requests = new HashMap();
    public final Activity activity;
    /**
     * Set only through setResult; null until then.
     */
    public Object result;

    public ResolutionRunnable(GpsController gpsController, Activity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object obj) {
        // A finishing activity can no longer show a dialog, so the result is dropped.
        if (this.activity.isFinishing()) {
            return;
        }
        // The result object is unwrapped twice to reach the settings states; each pair of flags
        // handed to describe is present first, then used.
        LocationSettingsStates states = ((LocationSettingsResult) ((H0.c_2) obj).a).b;
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setTitle("Service GPS Google");
        builder.setMessage("Service GPS Google : Disponible"
                + "\n" + describe("GNSS", states.d, states.a)
                + "\n" + describe("Localisation réseau", states.e, states.b)
                + "\n" + describe("Bluetooth", states.f, states.c));
        builder.setPositiveButton(android.R.string.ok, null);
        AlertDialog dialog = builder.create();
        // Touches outside the dialog do not close it; the OK button, which just dismisses, does.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public void setResult(Object result) {
        this.result = result;
    }

    /**
     * Example: describe("Bluetooth", true, false) gives "Bluetooth : Présent et non utilisé". If
     * present is false, used is ignored and the result is "Bluetooth : Non présent".
     */
    private static String describe(String source, boolean present, boolean used) {
        return source + " : " + (present ? "Présent et " + (used ? "utilisé" : "non utilisé") : "Non présent");
    }
}
