/*
 * Copies the Firebase notification checkbox into the settings activity and the saved preferences;
 * enabling starts a token fetch, and disabling clears the stored notification token.
 */
package app.lanlelia.listeners;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

import util.AppContext;

import com.lornevel.lanlelia.LanleliaApplication;
import com.lornevel.lanlelia.activity.ParametresActivity;

public final class CheckBoxPreferenceClickListener implements Preference.OnPreferenceClickListener {

    public final ParametresActivity activity;
    public final CheckBoxPreference checkBox;

    public CheckBoxPreferenceClickListener(ParametresActivity activity, CheckBoxPreference checkBox) {
        this.activity = activity;
        this.checkBox = checkBox;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // The framework toggles a checkbox preference before it calls the click listener, so this
        // is the new state.
        boolean isFirebaseEnabled = checkBox.isChecked();    activity.firebaseEnabled = isFirebaseEnabled;
        if (isFirebaseEnabled) {
            LanleliaApplication.getInstance().fetchFirebaseToken();
        } else {
            AppContext.getInstance();
            AppContext.putString("firebase_token_notifications", "");
        }

        AppContext.getInstance();
        // The flag is saved under firebaseOk in both branches.
        AppContext.putBoolean("firebaseOk", activity.firebaseEnabled);
        // Returning false lets the preference framework continue its normal click handling.
        return false;
    }
}
