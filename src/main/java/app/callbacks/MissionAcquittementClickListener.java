/*
 * Handles taps on the mission acknowledgement screen, with the behaviour chosen by the action code
 * fixed at construction. The information branch only reads the screen's mission record. The two
 * acknowledging branches remove the mission from the shared event queue, reset the queue state and
 * stop the alert. They then either redraw the mission locally or send its ride status through the
 * protocol's message sender, and finally close the screen.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.lornevel.lanlelia.LanleliaApplication;
import com.lornevel.lanlelia.activity.messages.Message_Nouveau;
import com.lornevel.lanlelia.activity.missions.Mission_Acquittement;
import com.lornevel.socket.LornevelProtocol;

import app.model.MissionRecord;
import display.MissionDisplay;
import util.AlertHelper;
import util.DateFormatter;

import java.util.Date;

/**
 * Click listener for Mission_Acquittement.
 *   0 = Toast showing the mission's system timestamps
 *   1 = Acknowledge, open a new message to the mission's author, save timestamps and finish
 *   other = Acknowledge, save timestamps and finish
 */
public final class MissionAcquittementClickListener implements View.OnClickListener {

    public final int action;
    public final Mission_Acquittement mission;

    public MissionAcquittementClickListener(Mission_Acquittement mission, int action) {
        this.mission = mission;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0: {
                // Show all timestamps toast
                MissionRecord mm = mission.mission;
                // Each timestamp below is added only when it differs from the epoch (Date(0)),
                // which marks a step not yet reached; each field must be non-null because
                // compareTo is called on it.
                String sMessage = "Id Mission: " + mm.recordKey + "\n";
                if (mm.acknowledgedAt.compareTo(new Date(0)) != 0) {
                    sMessage += "Heure Acquittement système : " + DateFormatter.format(mm.acknowledgedAt) + "\n";
                }
                if (mm.startedAt.compareTo(new Date(0)) != 0) {
                    sMessage += "Heure Début mission système : " + DateFormatter.format(mm.startedAt) + "\n";
                }
                if (mm.pickedUpAt.compareTo(new Date(0)) != 0) {
                    sMessage += "Heure Prise en charge système : " + DateFormatter.format(mm.pickedUpAt) + "\n";
                }
                if (mm.droppedOffAt.compareTo(new Date(0)) != 0) {
                    sMessage += "Heure de Dépose système : " + DateFormatter.format(mm.droppedOffAt) + "\n";
                }
                if (mm.finishedAt.compareTo(new Date(0)) != 0) {
                    sMessage += "Heure de Fin mission système : " + DateFormatter.format(mm.finishedAt) + "\n";
                }
                Toast.makeText(mission, sMessage, Toast.LENGTH_LONG).show();
                break;
            }
            case 1: {
                // Acknowledge, then open a new message to the mission's author
                if (mission.updated)
                    LanleliaApplication.eventQueue.removeUpdatedMission(mission.missionId);
                else
                    LanleliaApplication.eventQueue.removeNewMission(mission.missionId);
                // The updated flag picks which queue list the mission id is removed from, and the
                // queue state is reset to 0 only after that removal.
                LanleliaApplication.eventQueue.setState(0);
                AlertHelper.stopAlert();
                // Without a mission record nothing is opened or sent, but the queue entry is still
                // cleared and the screen still finishes.
                if (mission.mission != null) {
                // The message screen is started before finish() so the user goes on to a new
                // message for the mission author; the author id is widened to long for the
                // idAuteur extra.
                Intent intent = new Intent(LanleliaApplication.appContext, Message_Nouveau.class);
                intent.putExtra("idAuteur", (long) mission.mission.authorId);
                mission.startActivity(intent);
                    // Status 0 is only redrawn through MissionDisplay; any other status is sent
                    // with its code, start, pickup and drop-off times, mileage and the current
                    // time as the last argument.
                    if (mission.mission.status == 0) {
                        MissionDisplay.update(mission.mission);
                    } else {
                        LornevelProtocol.getMessageSender().sendRideStatus(
                                mission.mission.code, mission.mission.status,
                                mission.mission.startedAt, mission.mission.pickedUpAt,
                                mission.mission.droppedOffAt, mission.mission.mileage, new Date());
                    }
                }
                // Runs whether or not a record was loaded, so the acknowledgement screen closes on
                // every tap of this button.
                mission.finish();
                break;
            }
            // Same steps as action 1 without opening the message screen; every action other than 0
            // and 1 lands here.
            default: {
                // Acknowledge, then save timestamps
                if (mission.updated)
                    LanleliaApplication.eventQueue.removeUpdatedMission(mission.missionId);
                else
                    LanleliaApplication.eventQueue.removeNewMission(mission.missionId);
                LanleliaApplication.eventQueue.setState(0);
                AlertHelper.stopAlert();
                if (mission.mission != null) {
                    if (mission.mission.status == 0) {
                        MissionDisplay.update(mission.mission);
                    } else {
                        LornevelProtocol.getMessageSender().sendRideStatus(
                                mission.mission.code, mission.mission.status,
                                mission.mission.startedAt, mission.mission.pickedUpAt,
                                mission.mission.droppedOffAt, mission.mission.mileage, new Date());
                    }
                }
                mission.finish();
                break;
            }
        }
    }
}
