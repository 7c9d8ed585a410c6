/*
 * Handles taps on the mission detail screen, with one listener per button and the action code
 * picking the behaviour. Most branches read the screen's mission record or mission id and start
 * another activity. The acknowledge branch checks the device clock and the mission status before
 * showing a dialog or updating the mission. The navigation branch builds JSON arguments for
 * JsBridge, marks navigation as pending and notifies the bound service through its Messenger.
 */
package app.callbacks;

import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.os.RemoteException;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.lornevel.lanlelia.LanleliaApplication;
import com.lornevel.lanlelia.R;
import com.lornevel.lanlelia.activity.CiblageGPS_View;
import com.lornevel.lanlelia.activity.Simultanes;
import com.lornevel.lanlelia.activity.messages.Message_Nouveau;
import com.lornevel.lanlelia.activity.missions.Mission_View;
import com.lornevel.lanlelia.activity.missions.Prdv_View;

import display.MissionDisplay;
import app.navigation.JsBridge;
import util.DateFormatter;
import resolution.ActivityResultHandler;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Click listener for Mission_View.
 *   0 = Toast showing full mission description
 *   1 = Start Message_Nouveau activity with mission author ID
 *   2 = Check the device clock, then show the alert dialog, acknowledge the mission or ask for confirmation
 *   3 = Navigate to Prdv_View (appointment details)
 *   4 = Navigate to CiblageGPS_View (GPS targeting)
 *   5 = Navigate to Simultanes (simultaneous operations)
 *   other = Start navigation to the mission's current destination
 */
public final class MissionViewClickListener implements View.OnClickListener {

    public final int action;
    public final Mission_View mission;

    public MissionViewClickListener(Mission_View mission, int action) {
        this.mission = mission;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0: {
                // Toast: show full mission description
                Toast.makeText(mission, Mission_View.describeMission(mission.mission), Toast.LENGTH_LONG).show();
                break;
            }
            case 1: {
                // Start Message_Nouveau activity
                Intent intent = new Intent(LanleliaApplication.appContext, Message_Nouveau.class);
                // The author id is widened to long before being put as the idAuteur extra.
                intent.putExtra("idAuteur", (long) mission.mission.authorId);
                mission.startActivity(intent);
                break;
            }
            case 2: {
                // Refuse while the device clock is not yet set
                if (new Date().before(DateFormatter.minimumValidDate)) {
                    final Dialog dialog = new Dialog(mission);
                    dialog.setContentView(R.layout.dialog_ok);
                    // Not cancelable, so the OK button wired below is the only way to close the
                    // dialog.
                    dialog.setCancelable(false);
                    dialog.setTitle("L'appareil n'est pas à l'heure");
                    TextView text = (TextView) dialog.findViewById(R.id.textViewStatus);
                    text.setText("L'appareil ne semble pas encore être à l'heure.\nIl devrait se mettre à l'heure automatiquement.\nVeuillez patienter.");
                    Button dialogButton = (Button) dialog.findViewById(R.id.buttonOK);
                    // DialogDismissListener ignores its action code, so 0 here and 1 below behave
                    // the same.
                    dialogButton.setOnClickListener(new DialogDismissListener(dialog, 0));
                    dialog.show();
                } else if (mission.mission.status == 50) {
                    final Dialog dialog = new Dialog(mission);
                    dialog.setContentView(R.layout.dialog_ok);
                    dialog.setCancelable(false);
                    TextView text = (TextView) dialog.findViewById(R.id.textViewStatus);
                    dialog.setTitle(mission.getResources().getString(R.string.alerteLarge));
                    text.setText(Mission_View.describeMission(mission.mission));
                    Button dialogButton = (Button) dialog.findViewById(R.id.buttonOK);
                    dialogButton.setOnClickListener(new DialogDismissListener(dialog, 1));
                    dialog.show();
                    mission.refreshView();
                } else {
                    // Status 0 is redrawn through MissionDisplay; any other status builds an
                    // ActivityResultHandler from the service handler, two resource strings and
                    // messageBase, and no reference to it is kept, so only its constructor's
                    // effects count.
                    if (mission.mission.status == 0) {
                        MissionDisplay.update(mission.mission);
                    } else {
                        new ActivityResultHandler(mission, mission.serviceHandler, mission.getResources().getString(R.string.mission), mission.getResources().getString(R.string.www_mission), mission.messageBase);
                    }
                    // Refresh runs after either path so the screen reflects the record once it has
                    // been handled.
                    mission.refreshView();
                }
                break;
            }
            case 3: {
                // Navigate to Prdv_View
                Intent intent = new Intent(mission, Prdv_View.class);
                // This and the next two screens receive only the mission id, each under the same
                // idMission extra.
                intent.putExtra("idMission", mission.missionId);
                mission.startActivity(intent);
                break;
            }
            case 4: {
                // Navigate to CiblageGPS_View
                Intent intent = new Intent(mission, CiblageGPS_View.class);
                intent.putExtra("idMission", mission.missionId);
                mission.startActivity(intent);
                break;
            }
            case 5: {
                // Navigate to Simultanes
                Intent intent = new Intent(mission, Simultanes.class);
                intent.putExtra("idMission", mission.missionId);
                mission.startActivity(intent);
                break;
            }
            default: {
                // Launch external map for navigation
                if (mission.mission.status < 50) {
                    // Below 30 the target comes from the pickup coordinates or the pickupTown/pickupPlace
                    // address. From 30 to 49 it comes from the drop-off coordinates or the
                    // dropOffTown/dropOffPlace address.
                    if (mission.mission.status < 30) {
                        if (mission.mission.hasPickupCoordinates()) {
                            try {
                                // Strings are parsed as float, scaled by 1E6 and truncated, so
                                // "45.5" becomes 45500000. Float keeps about seven significant
                                // digits, so the lowest digits can drift. mX is the longitude,
                                // mY the latitude.
                                int mX = (int) (1E6f * Float.parseFloat(mission.mission.pickupLongitude));
                                int mY = (int) (1E6f * Float.parseFloat(mission.mission.pickupLatitude));
                                // startNav gets a list holding one coordinate object, followed by
                                // the integer 1.
                                JSONArray args = new JSONArray();
                                JSONArray coords = new JSONArray();
                                JSONObject coord = new JSONObject();
                                coord.put("mX", mX);
                                coord.put("mY", mY);
                                coords.put(coord);
                                args.put(coords);
                                args.put(1);
                                JsBridge.call("startNav", args);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Without coordinates the address goes to resolveAddress as: country,
                            // town, an empty string, street, house number, then true.
                            JSONArray args = new JSONArray();
                            args.put("France");
                            args.put("" + mission.mission.pickupTown);
                            args.put("");
                            // Digits are stripped for the street and all but digits kept for the
                            // number, so "5 rue de la Gare" gives "rue de la Gare" and "5";
                            // pickupPlace must be non-null, and the "" prefix turns a null town
                            // into the text "null".
                            args.put("" + mission.mission.pickupPlace.replaceAll("\\d+", "").trim());
                            args.put(("" + mission.mission.pickupPlace.replaceAll("\\D+", "")).trim());
                            args.put(true);
                            JsBridge.call("resolveAddress", args);
                        }
                    } else {
                        // Same two paths as the pickup case, fed with the drop-off coordinates or
                        // the drop-off town and place.
                        if (mission.mission.hasDropOffCoordinates()) {
                            try {
                                int mX = (int) (1E6f * Float.parseFloat(mission.mission.dropOffLongitude));
                                int mY = (int) (1E6f * Float.parseFloat(mission.mission.dropOffLatitude));
                                JSONArray args = new JSONArray();
                                JSONArray coords = new JSONArray();
                                JSONObject coord = new JSONObject();
                                coord.put("mX", mX);
                                coord.put("mY", mY);
                                coords.put(coord);
                                args.put(coords);
                                args.put(1);
                                JsBridge.call("startNav", args);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            JSONArray args = new JSONArray();
                            args.put("France");
                            args.put("" + mission.mission.dropOffTown);
                            args.put("");
                            args.put("" + mission.mission.dropOffPlace.replaceAll("\\d+", "").trim());
                            args.put(("" + mission.mission.dropOffPlace.replaceAll("\\D+", "")).trim());
                            args.put(true);
                            JsBridge.call("resolveAddress", args);
                        }
                    }
                    // Set after either navigation call, and before the service is told, whether
                    // coordinates or an address were used.
                    Mission_View.navigationPending = true;
                    if (mission.serviceBound) {
                        // Message with what 305 and zero arguments; replyTo lets the service
                        // answer through this screen's replyMessenger. It is sent only while
                        // bound, so the pending flag can be set with no message sent.
                        Message msg = Message.obtain(null, 305, 0, 0);
                        msg.replyTo = mission.replyMessenger;
                        try {
                            mission.serviceMessenger.send(msg);
                        } catch (RemoteException e) {
                            // A failed send is only logged; navigationPending stays true.
                            e.printStackTrace();
                        }
                    }
                }
                break;
            }
        }
    }
}
