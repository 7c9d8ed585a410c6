/*
 * Routes app broadcast actions to screens: each recognised action starts a matching activity and
 * forwards the message or mission extras. The new-message, new-mission and removed-mission actions
 * also play an alert sound first. For new missions, the record is loaded through MissionDao to
 * pick the sound. Any other action is only logged.
 */
package app.receiver;

import app.model.MissionRecord;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lornevel.lanlelia.LanleliaApplication;
import com.lornevel.lanlelia.R;
import com.lornevel.lanlelia.activity.messages.Message_Acquit;
import com.lornevel.lanlelia.activity.messages.Message_View;
import com.lornevel.lanlelia.activity.missions.Mission_Acquittement;
import com.lornevel.lanlelia.activity.missions.Mission_List;
import com.lornevel.lanlelia.activity.missions.Mission_View;

import app.dao.MissionStore;
import app.storage.MissionDao;
import util.AlertHelper;
import util.AppContext;

public final class LanleliaIntentReceiver extends BroadcastReceiver {
	public static final String TAG = LanleliaIntentReceiver.class.toString();

	@Override
	public void onReceive(Context main, Intent receiveIntent) {
		// A missing idMessage extra is read as -1 and forwarded unchanged.
		if (receiveIntent.getAction().equals("com.lornevel.lanlelia.VIEW_MESSAGE_INTENT")) {
			Log.i(TAG, "view message " + receiveIntent.getLongExtra("idMessage", -1));
			Intent intent = new Intent(LanleliaApplication.appContext, Message_View.class);
			intent.putExtra("idMessage", receiveIntent.getLongExtra("idMessage", -1));
			// Starting an activity from a receiver's Context, which is not an Activity, requires
			// FLAG_ACTIVITY_NEW_TASK.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			main.startActivity(intent);
		} else if (receiveIntent.getAction().equals("com.lornevel.lanlelia.ACQUIT_MESSAGE_INTENT")) {
			Log.i(TAG, "nouveau message " + receiveIntent.getLongExtra("idMessage", -1));
			AlertHelper.playSound(R.raw.message);

			Intent intent = new Intent(LanleliaApplication.appContext, Message_Acquit.class);
			intent.putExtra("idMessage", receiveIntent.getLongExtra("idMessage", -1));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			main.startActivity(intent);
		} else if (receiveIntent.getAction().equals("com.lornevel.lanlelia.ACQUIT_MISSION_INTENT")) {
			Log.i(TAG, "nouvelle mission " + receiveIntent.getLongExtra("idMission", -1));
			// updated chooses between the first-arrival and update sounds, and it is passed on to
			// the acknowledgement screen.
			boolean updated = receiveIntent.getBooleanExtra("updated", false);
			AppContext.getInstance();
			MissionStore missionHandler = MissionDao.getInstance();
			// The store is cast to MissionDao because findById is called on that type.
			MissionRecord mission = ((MissionDao) missionHandler).findById(receiveIntent.getLongExtra("idMission", -1));
			// With no stored mission no sound plays, but the acknowledgement screen still opens.
			if (mission != null) {
				if (!updated) {
					// Sound priority is samu equal to "O" first, then a non-empty patientGroup,
					// else the plain mission sound; for example, samu "N" with patientGroup "B"
					// plays mission_esca.
					if (mission.samu.equals("O")) {
						AlertHelper.playSound(R.raw.mission_zika);
					} else if (!mission.patientGroup.equals("")) {
						AlertHelper.playSound(R.raw.mission_esca);
					} else {
						AlertHelper.playSound(R.raw.mission);
					}
				} else if (mission.samu.equals("O")) {
					AlertHelper.playSound(R.raw.mission_update_zika);
				} else {
					AlertHelper.playSound(R.raw.mission_update);
				}
			}
			Intent intent = new Intent(LanleliaApplication.appContext, Mission_Acquittement.class);
			intent.putExtra("idMission", receiveIntent.getLongExtra("idMission", -1));
			intent.putExtra("updated", updated);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			main.startActivity(intent);
		} else if (receiveIntent.getAction().equals("com.lornevel.lanlelia.VIEW_MISSION_INTENT")) {
			Log.i(TAG, "view mission " + receiveIntent.getLongExtra("idMission", -1));
			Intent intent = new Intent(LanleliaApplication.appContext, Mission_View.class);
			intent.putExtra("idMission", receiveIntent.getLongExtra("idMission", -1));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			main.startActivity(intent);
		} else if (receiveIntent.getAction().equals("com.lornevel.lanlelia.SUPP_MISSION_INTENT")) {
			// Here idMission is read as a String extra, unlike the long extra used by the other
			// mission actions.
			Log.i(TAG, "supp mission " + receiveIntent.getStringExtra("idMission"));
			AlertHelper.playSound(R.raw.ack);
			Intent intent = new Intent(LanleliaApplication.appContext, Mission_List.class);
			intent.putExtra("idMission", receiveIntent.getStringExtra("idMission"));
			// A missing raison defaults to -1 and a missing auteur to 0.
			intent.putExtra("raison", receiveIntent.getIntExtra("raison", -1));
			intent.putExtra("texte", receiveIntent.getStringExtra("texte"));
			intent.putExtra("auteur", receiveIntent.getIntExtra("auteur", 0));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			main.startActivity(intent);
		} else {
			Log.i(TAG, "event recu " + receiveIntent.getAction());
		}
	}
}
