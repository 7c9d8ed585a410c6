/*
 * Shows one mission record as a notice to acknowledge, and holds a screen-dim wake lock while the
 * screen is in the foreground. onCreate reads the idMission and updated extras, loads the record
 * through MissionDao, fills the labels and icons, and wires MissionAcquittementClickListener
 * instances with modes 0, 1 and 2 to the title, OK and cancel controls. When no record matches,
 * the id is removed from LanleliaApplication.eventQueue, the alert stops and the activity
 * finishes. The lock is acquired in onCreate and onResume and released in onPause and onDestroy,
 * and onResume also sets display state 3.
 */
package com.lornevel.lanlelia.activity.missions;

import app.model.MissionRecord;

import base.BaseActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornevel.lanlelia.LanleliaApplication;
import com.lornevel.lanlelia.R;

import util.AppContext;
import util.AlertHelper;
import util.DateFormatter;

import display.MissionDisplay;

import app.storage.MissionDao;

import app.callbacks.MissionAcquittementClickListener;

public class Mission_Acquittement extends BaseActivity
{
    private static final String TAG = Mission_Acquittement.class.toString();

    /**
     * Loaded by missionId in onCreate and again on each onResume; null sends onCreate down its
     * not-found branch.
     */
    public MissionRecord mission = null;

    /**
     * From the idMission extra, -1 when absent; kept so onResume can reload the record.
     */
    public long missionId;

    public Intent intent = null;
    /**
     * From the updated extra: it picks the EDIT title over NEW and, when no record is found, which
     * event-queue list the id is removed from.
     */
    public boolean updated = false;

    /**
     * Not reference counted, so one release drops it however many acquire calls ran before.
     */
    public PowerManager.WakeLock wakeLock;

    /**
     * The integer tells the listener instances apart: 1 for OK, 2 for cancel, and 0 for the title
     * listener built in onCreate.
     */
    public final MissionAcquittementClickListener okListener = new MissionAcquittementClickListener(this, 1);

    public final MissionAcquittementClickListener cancelListener = new MissionAcquittementClickListener(this, 2);

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        PowerManager mgr = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // SCREEN_DIM_WAKE_LOCK keeps the screen on, dimmed, while held; the class name is the
        // lock's tag.
        wakeLock = mgr.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, getClass().getName());
        // With counting off, the release in onPause followed by the one in onDestroy has the same
        // effect as one release, and the acquire in onResume does not stack.
        wakeLock.setReferenceCounted(false);
        wakeLock.acquire();

        // requestWindowFeature has to run before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.missions_acquittement_page);

        final Button okButton = (Button) findViewById(R.id.btnOK);
        okButton.setOnClickListener(okListener);

        intent = getIntent();

        missionId = intent.getLongExtra("idMission", -1);

        updated = intent.getBooleanExtra("updated", false);

        AppContext.getInstance();
        mission = ((MissionDao) MissionDao.getInstance()).findById(missionId);

        final Button cancelButton = (Button) findViewById(R.id.btnAnnulerAcquittement);
        cancelButton.setOnClickListener(cancelListener);

        if (mission != null)
        {
            final View title = findViewById(R.id.lblAcquittementTitle);
            // The title gets its mode 0 listener only when a record was found.
            title.setOnClickListener(new MissionAcquittementClickListener(this, 0));

            if (updated)
            {
                final TextView title1 = (TextView) findViewById(R.id.lblAcquittementTitle);
                title1.setText(R.string.EDIT);
            }
            else
            {
                final TextView title1 = (TextView) findViewById(R.id.lblAcquittementTitle);
                title1.setText(R.string.NEW);
            }
            final TextView title1 = (TextView) findViewById(R.id.lblAcquittementTitle);
            // append runs after setText, so the separator follows whichever title was chosen,
            // giving the EDIT or NEW text then " : ".
            title1.append(" : ");

            final ImageView urgent = (ImageView) findViewById(R.id.imgUrgent);
            urgent.setImageResource(MissionDisplay.getStatusIcon(mission));

            final ImageView category = (ImageView) findViewById(R.id.imgCategory);
            category.setImageResource(MissionDisplay.getCategoryIcon(mission));

            // Category codes A, V, T and L each get their own heading, and any other code gets the
            // default one. vehicleType must be non-null, because equals is called on it.
            if (mission.vehicleType.equals("A"))
            {
                final TextView heading = (TextView) findViewById(R.id.lblMissionHeading);
                heading.setText(R.string.HINT_000003);
            }
            else
            {
                if (mission.vehicleType.equals("V"))
                {
                    final TextView heading = (TextView) findViewById(R.id.lblMissionHeading);
                    heading.setText(R.string.HINT_000004);
                }
                else
                {
                    if (mission.vehicleType.equals("T"))
                    {
                        final TextView heading = (TextView) findViewById(R.id.lblMissionHeading);
                        heading.setText(R.string.HINT_000010);
                    }
                    else
                    {
                        if (mission.vehicleType.equals("L"))
                        {
                            final TextView heading = (TextView) findViewById(R.id.lblMissionHeading);
                            heading.setText(R.string.GEOTAG);
                        }
                        else
                        {
                            final TextView heading = (TextView) findViewById(R.id.lblMissionHeading);
                            heading.setText(R.string.HINT_000013);
                        }
                    }
                }
            }

            // samu must be non-null; only the exact value "O" shows the hint, and anything else
            // clears the text.
            if (mission.samu.equals("O"))
            {
                final TextView attentionText = (TextView) findViewById(R.id.txtAttentionIndication);
                attentionText.setText(R.string.HINT_000028);
            }
            else
            {
                final TextView attentionText = (TextView) findViewById(R.id.txtAttentionIndication);
                attentionText.setText("");
            }

            // patientGroup must be non-null; any non-empty value shows the attention icon.
            if (!mission.patientGroup.equals(""))
            {
                final View attentionBox = findViewById(R.id.imgAttentionIndication);
                attentionBox.setVisibility(View.VISIBLE);

            }
            else
            {
                final View attentionBox = findViewById(R.id.imgAttentionIndication);
                attentionBox.setVisibility(View.GONE);
            }

            // The icon appears only when both pickup coordinates are set, and the same rule applies to
            // the drop-off coordinates below.
            if (mission.hasPickupCoordinates())
                findViewById(R.id.imgMobileIndication).setVisibility(View.VISIBLE);
            else
                findViewById(R.id.imgMobileIndication).setVisibility(View.GONE);

            if (mission.hasDropOffCoordinates())
                findViewById(R.id.imgLocationIndication).setVisibility(View.VISIBLE);
            else
                findViewById(R.id.imgLocationIndication).setVisibility(View.GONE);

            final TextView category1 = (TextView) findViewById(R.id.lblCategory);
            category1.setText(mission.patientName);

            final TextView reference = (TextView) findViewById(R.id.lblRef);
            reference.setText(mission.transportReason);

            final TextView endDate = (TextView) findViewById(R.id.lblEndDate);
            // Labels take fields by content, not by view-id name: lblEndDate shows pickupDate and
            // lblStartDate shows appointmentDate.
            endDate.setText(DateFormatter.formatDate(mission.pickupDate));

            final TextView startDate = (TextView) findViewById(R.id.lblStartDate);
            startDate.setText(DateFormatter.formatDate(mission.appointmentDate));

            final TextView contact = (TextView) findViewById(R.id.lblContactName);
            contact.setText(MissionDisplay.formatPickup(mission));

            final TextView reviewDate = (TextView) findViewById(R.id.lblDateReviewed);
            reviewDate.setText(DateFormatter.formatDate(mission.dropOffDate));

            final TextView street = (TextView) findViewById(R.id.lblAddress);
            street.setText(MissionDisplay.formatDropOff(mission));

            final TextView type = (TextView) findViewById(R.id.lblType);
            type.setText(mission.notes);

            final TextView details = (TextView) findViewById(R.id.lblMissionDetails);
            // author follows the MISSION_DETAILS text with no separator added here.
            details.setText(getString(R.string.MISSION_DETAILS) + mission.author);
        }
        else
        {
            // The notice that could not be shown leaves the queue, under the same flag that picked the
            // title.
            if (updated)
                LanleliaApplication.eventQueue.removeUpdatedMission(missionId);
            else
                LanleliaApplication.eventQueue.removeNewMission(missionId);
            // Display state goes to 0 and the alert stops before finish; finishing inside onCreate
            // sends the activity straight to onDestroy, where the lock taken above is released.
            LanleliaApplication.eventQueue.setDisplayState(0);
            AlertHelper.stopAlert();
            finish();
        }
    }

    /**
     * Empty body: the back key never closes this screen.
     */
    @Override
    public final void onBackPressed()
    {
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();
        // After onPause has already released the lock, this second release has no further effect
        // on a lock that is not reference counted.
        wakeLock.release();
    }

    @Override
    public final void onPause()
    {
        super.onPause();
        // Released each time the activity leaves the foreground, so the screen is not held on
        // behind other screens.
        wakeLock.release();
    }

    @Override
    public final void onResume()
    {
        super.onResume();

        // Set on every resume, whereas the not-found path in onCreate sets 0.
        LanleliaApplication.eventQueue.setDisplayState(3);

        AppContext.getInstance();
        // Only the field is reloaded; the views filled in onCreate keep the values read then.
        mission = ((MissionDao) MissionDao.getInstance()).findById(missionId);
        // Re-takes the lock released in onPause.
        wakeLock.acquire();

    }
}
