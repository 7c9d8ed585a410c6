/*
 * Handles clicks on the settings screen's preferences, one action per instance. Action 0 opens a
 * web page and 1 wipes all locally stored and queued data. Actions 2 to 4 open system settings for
 * battery optimization, background data and notification policy access. Action 5 asks the GPS
 * service for location settings, and any other value toggles the connection melody. Branches that
 * open system screens check the API level first and do nothing on older versions. An instance also
 * serves as the owner passed to DialogDismissListener, which reads its activity field.
 */
package app.lanlelia.listeners;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.preference.Preference;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import util.AlertHelper;
import util.AppContext;
import app.location.gps.GpsService;
import app.storage.DataStore;
import app.storage.FrameQueueDao;
import app.storage.MessageDao;
import app.storage.MissionDao;

import com.lornevel.lanlelia.LanleliaApplication;
import com.lornevel.lanlelia.R;
import com.lornevel.lanlelia.activity.ParametresActivity;
import com.lornevel.socket.BufferedEventQueue;

import java.util.List;

public final class PreferenceClickListener implements Preference.OnPreferenceClickListener {

    public final ParametresActivity activity;
    /**
     * Fixed at construction; selects the branch taken on every click.
     */
    public final int action;

    public PreferenceClickListener(ParametresActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        switch (action) {
            case 0:

                // The URL comes from the url_neithweb_comp string resource and opens in whatever
                // app handles ACTION_VIEW.
                Intent intent =  new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getResources().getString(R.string.url_neithweb_comp)));
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // When no app can open it, the exception message is shown in a toast, but only
                    // if that message is not null.
                    if (e.getMessage() != null) {
                        Toast.makeText(LanleliaApplication.appContext, e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
                return false;

            case 1:
                // Wipes local data in order: the DataToSend and DataReceived tables, messages,
                // missions, TrameToSend, then the in-memory queues and alerts. Each getStorage
                // call comes before its DAO access, and its result is not used.
                AppContext.getStorage();
                DataStore dataStore = DataStore.getInstance();
                dataStore.database.delete("DataToSend", null, null);
                dataStore.database.delete("DataReceived", null, null);

                AppContext.getStorage();
                MessageDao.getInstance().db.delete("Messages", null, null);

                AppContext.getStorage();
                ((MissionDao) MissionDao.getInstance()).db.delete("Mission", null, null);

                AppContext.getStorage();
                // The DAO's db field is reassigned from the helper's getWritableDatabase before
                // the delete, so later use of this DAO works on that handle.
                FrameQueueDao frameQueueDao = AppContext.getFrameQueueDao();
                (frameQueueDao.db = frameQueueDao.helper.getWritableDatabase()).delete("TrameToSend", null, null);

                // Before initApplication (first run) the queue is made here, as initApplication makes it.
                if (LanleliaApplication.eventQueue == null) LanleliaApplication.eventQueue = new BufferedEventQueue();
                BufferedEventQueue queue = LanleliaApplication.eventQueue;
                Log.i(BufferedEventQueue.TAG, "removeAllMission");
                // A null missionQueue skips only this step; messages and the
                // removeAllReleveVehicules records below are still cleared.
                List list = queue.missionQueue;
                if (list != null) {
                    // Clearing and saving run under the list's own monitor, so code synchronizing
                    // on the same list sees them as one step.
                    synchronized (list) {
                        queue.missionQueue.clear();
                        queue.saveMissions();
                    }
                }

                LanleliaApplication.eventQueue.removeAllMessages();
                LanleliaApplication.eventQueue.removeAllReleveVehicules();

                AlertHelper.reset();

                LanleliaApplication.eventQueue.setState(0);
                Toast.makeText(activity.getBaseContext(), "Suppression des données effectuée", Toast.LENGTH_LONG).show();
                // A marker string is also written to the separate myCustomSharedPrefs file.
                activity.getSharedPreferences("myCustomSharedPrefs", Context.MODE_PRIVATE) .edit() .putString("myCustomPref", "Suppression effectuée") .apply();
                // Only this branch returns true, which tells the preference framework the click is
                // fully handled.
                return true;

            case 2:

                // Below API 23 no dialog is shown and the click has no effect.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("Désactivez l'optimisation de la baterie");
                    builder.setMessage( "Il vous faut désactiver l'optimisation de la batterie.\n" + "Si l'optimisation de la batterie est activée, Android peut mettre en pause l'application pour moins consommer de batterie.\n" +
                            "Ce qui peut entrainer des problèmes, dont les principaux sont ci-dessous :\n" +
                            "- Des retards dans la réception des missions ou des messages.\n" +
                            "- Des pertes dans l'enregistrement des positions GPS des trajets de vos courses.\n\n" +
                            "Désactivez l'optimisation de la batterie pour LanleliaWeb.");
                    // OK goes through DialogDismissListener action 1, which opens the battery
                    // optimization settings from this listener's activity.
                    builder.setPositiveButton("OK", new DialogDismissListener(1, this));

                    Dialog dialog = builder.create();
                    // Touches outside the dialog do not dismiss it.
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                }
                return false;

            case 3:
                // Needs API 24; the intent points the settings screen at this app through a
                // package-scheme URI built from the package name.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                    Intent i = new Intent(Settings.ACTION_IGNORE_BACKGROUND_DATA_RESTRICTIONS_SETTINGS,
                            new Uri.Builder().scheme("package").opaquePart(LanleliaApplication.appContext.getPackageName()).build());
                    activity.startActivity(i);
                }
                return false;

            case 4:
                // Needs API 23; opens the system screen that grants notification policy access.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    Intent i = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
                    activity.startActivity(i);
                }
                return false;

            case 5:

                // The request is delegated to the GPS service with this activity as the first
                // argument.
                GpsService.getInstance().requestLocationSettings( activity, 0);
                return false;

            default:
                // Every action above 5 toggles the connection melody flag in the activity and
                // saves it under melodie_connexion.
                activity.melodyEnabled = !activity.melodyEnabled;
                AppContext.getInstance();
                AppContext.putBoolean("melodie_connexion", activity.melodyEnabled);

        }
        // Only the default branch falls through the switch to this return.
        return false;
    }
}
