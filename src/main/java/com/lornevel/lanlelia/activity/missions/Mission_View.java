/*
 * Shows one mission's details and action buttons, and starts navigation to its pickup or drop-off
 * point. onResume reloads the record and refreshView fills the screen, finishing when no record is
 * found. onStart binds a remote navigation service through serviceConnection, and onStop unbinds
 * it while serviceBound is true. The context menu on the pickup and drop-off views calls JsBridge
 * to resolve an address or start navigation, then opens a geo: URI when no service is bound and
 * otherwise sends message 305. onActivityResult reacts to request 8 by refreshing the status and
 * finishing at status 50.
 */
package com.lornevel.lanlelia.activity.missions;

import app.model.MissionRecord;

import navigation.RemoteServiceConnection;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornevel.lanlelia.R;
import com.lornevel.lanlelia.activity.StartupActivity;
import com.lornevel.lanlelia.ui.component.TextViewWithContextMenuInfo;

import app.navigation.JsBridge;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.AppContext;
import util.DateFormatter;

import display.MissionDisplay;

import app.ui.ViewContextInfo;

import app.storage.MissionDao;

import app.callbacks.MissionViewClickListener;
import app.callbacks.MissionViewHandler;

public class Mission_View extends StartupActivity
{
    public static final String TAG = Mission_View.class.toString();

    /**
     * Reloaded on each onResume; onActivityResult looks it up by mission code when it is null.
     */
    public MissionRecord mission = null;

    /**
     * From the idMission extra, -1 when absent.
     */
    public long missionId = 0;

    public final int mode = 1;

    /**
     * The integer tells the listeners apart; backListener goes on btnOK in onCreate, and the other
     * five are attached in refreshView.
     */
    public final MissionViewClickListener backListener = new MissionViewClickListener(this, 1);
    public final MissionViewClickListener actionListener = new MissionViewClickListener(this, 2);
    public final MissionViewClickListener confirmListener = new MissionViewClickListener(this, 3);
    public final MissionViewClickListener routeListener = new MissionViewClickListener(this, 4);
    public final MissionViewClickListener contactListener = new MissionViewClickListener(this, 5);
    public final MissionViewClickListener toggleListener = new MissionViewClickListener(this, 6);

    public static boolean launched;

    /**
     * Static, so shared by every instance; cleared each time the navigation menu item runs.
     */
    public static boolean navigationPending = false;
    /**
     * Static; set to pec for the pickup view and to depose for any other view before a context
     * item is handled.
     */
    public static String lastAction = "pec";

    /**
     * Mode 0 handler; the mode 1 handler built in onCreate backs replyMessenger instead.
     */
    public final MissionViewHandler serviceHandler = new MissionViewHandler(this, 0);
    // The confirm dialog posts messageBase + 1 to serviceHandler.
    public final int messageBase = 1;

    /**
     * Used only when serviceBound is true.
     */
    public Messenger serviceMessenger = null;
    /**
     * Passed as replyTo on message 305, so replies sent to it land in the mode 1 handler.
     */
    public Messenger replyMessenger;

    public boolean serviceBound;

    /**
     * Receives the callbacks for both bind attempts made in onStart.
     */
    public final RemoteServiceConnection serviceConnection = new RemoteServiceConnection(this);

    /**
     * Lists the mission code and each system timestamp on its own line. A timestamp equal to
     * Date(0), the epoch, counts as unset and is skipped. Each field must be non-null, because
     * compareTo is called on it. With only acknowledgedAt set, the result has two lines.
     */
    public static String describeMission(MissionRecord mission)
    {
        String description = "";

        description += "Id Mission: " + mission.code + "\n";

        // compareTo compares milliseconds, so any instant other than the epoch, including one
        // before it, is listed.
        if (mission.acknowledgedAt.compareTo(new Date(0)) != 0)
            description += "Heure Acquittement système : " + DateFormatter.formatDateTime(mission.acknowledgedAt) + "\n";

        if (mission.startedAt.compareTo(new Date(0)) != 0)
            description += "Heure Début mission système : " + DateFormatter.formatDateTime(mission.startedAt) + "\n";

        if (mission.pickedUpAt.compareTo(new Date(0)) != 0)
            description += "Heure Prise en charge système : " + DateFormatter.formatDateTime(mission.pickedUpAt) + "\n";

        if (mission.droppedOffAt.compareTo(new Date(0)) != 0)
            description += "Heure de Dépose système : " + DateFormatter.formatDateTime(mission.droppedOffAt) + "\n";

        if (mission.finishedAt.compareTo(new Date(0)) != 0)
            description += "Heure de Fin mission système : " + DateFormatter.formatDateTime(mission.finishedAt) + "\n";

        return description;
    }

    @Override
    public final void onBackPressed()
    {
        finish();
    }

    @Override
    public final boolean onContextItemSelected(MenuItem item)
    {
        // The cast needs the menu info to be a ViewContextInfo whose targetView is a
        // TextViewWithContextMenuInfo, or it throws ClassCastException.
        final TextViewWithContextMenuInfo selected = (TextViewWithContextMenuInfo) ((ViewContextInfo) item.getMenuInfo()).targetView;

        // Any view other than the pickup view counts as the drop-off view here and below.
        if (selected.getId() == R.id.txtMissionContact)
        {
            Log.i(TAG, "pec");
            lastAction = "pec";
        }
        else
        {

            Log.i(TAG, "depose");
            lastAction = "depose";
        }
        // Item ids are the array indices from onCreateContextMenu; only id 0 acts, and the others
        // just return true.
        switch (item.getItemId())
        {

            case 0:
                // When the chosen point lacks coordinates its address goes out for resolving;
                // otherwise navigation starts from the coordinates.
                if ((!mission.hasPickupCoordinates() && (selected.getId() == R.id.txtMissionContact)) || (!mission.hasDropOffCoordinates() && (selected.getId() == R.id.txtMissionAddress)))
                {
                    // Array layout: country, town, an empty slot, the place name
                    // with digits stripped, the digits only, then the address flag.
                    JSONArray al = new JSONArray();
                    al.put("France");
                    if (selected.getId() == R.id.txtMissionContact)
                    {
                        // The "" + prefix turns a null town into the text "null" instead of
                        // failing.
                        al.put("" + mission.pickupTown);
                        al.put("");
                        // For "12 rue Haute" this gives "rue Haute" and the next entry "12";
                        // digits from several numbers run together, so "Bât 2, 14 rue" gives
                        // "214".
                        al.put("" + mission.pickupPlace.replaceAll("\\d+", "").trim());
                        al.put(("" + mission.pickupPlace.replaceAll("\\D+", "")).trim());

                    }
                    else
                    {
                        al.put("" + mission.dropOffTown);
                        al.put("");
                        al.put("" + mission.dropOffPlace.replaceAll("\\d+", "").trim());
                        al.put(("" + mission.dropOffPlace.replaceAll("\\D+", "")).trim());
                    }

                    al.put(true);
                    JsBridge.call("resolveAddress", al);

                }
                else
                {

                    try
                    {

                        int lat = 0;
                        int lng = 0;

                        if (selected.getId() == R.id.txtMissionContact)
                        {
                            // Coordinates go out as integer millionths of a degree, truncated
                            // toward zero, so "2.5" becomes 2500000. Longitude comes from pickupLongitude
                            // or dropOffLongitude, latitude from pickupLatitude or dropOffLatitude. Each field must
                            // parse as a float.
                            lng = (int) (Float.parseFloat(mission.pickupLongitude) * 1E6F);
                            lat = (int) (Float.parseFloat(mission.pickupLatitude) * 1E6F);
                        }
                        else
                        {
                            lng = (int) (Float.parseFloat(mission.dropOffLongitude) * 1E6F);
                            lat = (int) (Float.parseFloat(mission.dropOffLatitude) * 1E6F);
                        }

                        JSONArray al = new JSONArray();
                        JSONArray pl = new JSONArray();
                        JSONObject p = new JSONObject();
                        // mX carries longitude and mY latitude; the one point goes in a list,
                        // followed by 1.
                        p.put("mX", lng);
                        p.put("mY", lat);

                        pl.put(p);
                        al.put(pl);
                        al.put(1);
                        JsBridge.call("startNav", al);

                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }

                    // Without a bound navigation service, a geo: URI is opened with latitude
                    // first. For example, pickup latitude "45.0" and longitude "4.8" give "geo:45.0,4.8".
                    if (!serviceBound)
                    {
                        if (selected.getId() == R.id.txtMissionContact)
                        {
                            Intent geoIntent = new Intent(android.content.Intent.ACTION_VIEW);
                            geoIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            geoIntent.setData(Uri.parse("geo:" + mission.pickupLatitude + "," + mission.pickupLongitude));
                            startActivity(geoIntent);
                        }
                        else
                        {
                            Intent geoIntent = new Intent(android.content.Intent.ACTION_VIEW);
                            geoIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            geoIntent.setData(Uri.parse("geo:" + mission.dropOffLatitude + "," + mission.dropOffLongitude));
                            startActivity(geoIntent);
                        }
                    }

                }

                // Reached after either branch; the geo: fallback runs only without a bound service
                // and the message below only with one, so they never both happen.
                navigationPending = false;
                if (!serviceBound)
                    return true;
                Message message = Message.obtain(null, 305, 0, 0);
                message.replyTo = replyMessenger;
                try
                {
                    // A RemoteException is printed and the item still counts as handled.
                    serviceMessenger.send(message);
                }
                catch (RemoteException e)
                {
                    e.printStackTrace();
                }
                return true;
        }

        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mission_view_page);

        // Both address views get the menu built in onCreateContextMenu.
        registerForContextMenu(findViewById(R.id.txtMissionContact));
        registerForContextMenu(findViewById(R.id.txtMissionAddress));

        Button backButton = (Button) findViewById(R.id.btnOK);
        backButton.setOnClickListener(backListener);

        missionId = getIntent().getLongExtra("idMission", -1);

        MissionViewHandler incomingHandler = new MissionViewHandler(this, 1);
        // Built once per instance; message 305 carries it as replyTo.
        replyMessenger = new Messenger(incomingHandler);

    }

    @Override
    public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
    {
        if (v.getId() == R.id.txtMissionContact || v.getId() == R.id.txtMissionAddress)
        {
            menu.setHeaderTitle(R.string.TITRE_086);
            String[] menuItems = getResources().getStringArray(R.array.mission_ctx_array);
            for (int i = 0; i < menuItems.length; i++)
            {
                // Group 0, with id and order equal to the array index, so the first entry is id 0,
                // the one onContextItemSelected acts on.
                menu.add(0, i, i, menuItems[i]);
            }
        }
    }

    @Override
    public final void onResume()
    {
        super.onResume();

        AppContext.getInstance();
        // A null result makes refreshView finish the activity.
        mission = ((MissionDao) MissionDao.getInstance()).findById(missionId);

        refreshView();
    }

    @Override
    public final void onStart()
    {
        super.onStart();
        Intent intent = new Intent();
        intent.setClassName("com.ptvag.navigation.app", "com.ptvag.navigation.ri.RIService");
        // The service is named by explicit package and class; bindService returns false when it
        // cannot bind, and then the same class is tried under a second package. Binding goes
        // through the application context, so onStop unbinds through it too.
        if (!getApplicationContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE))
        {
            intent.setClassName("com.lornevel.navigation.app", "com.ptvag.navigation.ri.RIService");
            getApplicationContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }

    }

    @Override
    public final void onStop()
    {
        super.onStop();
        // Unbinds only while serviceBound is true, then clears it so a second stop does nothing.
        if (serviceBound)
        {
            getApplicationContext().unbindService(serviceConnection);
            serviceBound = false;
        }
    }

    public final void refreshView()
    {

        // Listeners are attached on every refresh, before the record is checked for null.
        final Button btnConfirmMission = (Button) findViewById(R.id.btnConfirmMission);
        btnConfirmMission.setOnClickListener(actionListener);

        final Button btnSendMessage = (Button) findViewById(R.id.btnSendMessage);
        btnSendMessage.setOnClickListener(confirmListener);

        final Button btnStartStopMission = (Button) findViewById(R.id.btnStartStopMission);
        btnStartStopMission.setOnClickListener(routeListener);

        final Button btnDeclineMission = (Button) findViewById(R.id.btnDeclineMission);
        btnDeclineMission.setOnClickListener(toggleListener);

        if (mission != null)
        {

            final View imgStatus = findViewById(R.id.imgMissionStatus);
            imgStatus.setOnClickListener(new MissionViewClickListener(this, 0));

            // Status icon
            int statusIcon;
            // 25 and 30 share an icon, as do 35 and 40; any other status gives 0, which leaves the
            // ImageView without an image.
            switch (mission.status)
            {
                case 10:
                    statusIcon = 2131230814;
                    break;
                case 20:
                    statusIcon = 2131230816;
                    break;
                case 25:
                case 30:
                    statusIcon = 2131230815;
                    break;
                case 35:
                case 40:
                    statusIcon = 2131230817;
                    break;
                case 50:
                    statusIcon = 2131230818;
                    break;
                default:
                    statusIcon = 0;
                    break;
            }
            final ImageView urgent = (ImageView) findViewById(R.id.imgMissionStatus);
            urgent.setImageResource(statusIcon);

            final ImageView category = (ImageView) findViewById(R.id.imgMissionCategory);
            category.setImageResource(MissionDisplay.getCategoryIcon(mission));

            // vehicleType must be non-null; A, V, T and L each pick a heading and any other code
            // gets the default.
            if (mission.vehicleType.equals("A"))
            {
                final TextView heading = (TextView) findViewById(R.id.lblMissionViewHeading);
                heading.setText(R.string.HINT_000003);
            }
            else
            {
                if (mission.vehicleType.equals("V"))
                {
                    final TextView heading = (TextView) findViewById(R.id.lblMissionViewHeading);
                    heading.setText(R.string.HINT_000004);
                }
                else
                {
                    if (mission.vehicleType.equals("T"))
                    {
                        final TextView heading = (TextView) findViewById(R.id.lblMissionViewHeading);
                        heading.setText(R.string.HINT_000010);
                    }
                    else
                    {
                        if (mission.vehicleType.equals("L"))
                        {
                            final TextView heading = (TextView) findViewById(R.id.lblMissionViewHeading);
                            heading.setText(R.string.GEOTAG);
                        }
                        else
                        {
                            final TextView heading = (TextView) findViewById(R.id.lblMissionViewHeading);
                            heading.setText(R.string.HINT_000013);
                        }
                    }
                }
            }

            // samu must be non-null; only "O" shows the hint.
            if (mission.samu.equals("O"))
            {
                final TextView attentionText = (TextView) findViewById(R.id.txtMissionAttention);
                attentionText.setText(R.string.HINT_000028);
            }
            else
            {
                final TextView attentionText = (TextView) findViewById(R.id.txtMissionAttention);
                attentionText.setText("");
            }

            // A non-empty patientGroup shows the reference text and its button, both opening
            // contactListener; an empty one hides both, and listeners set by an earlier refresh
            // stay on the hidden views.
            if (!mission.patientGroup.equals(""))
            {
                final View attentionBox = findViewById(R.id.txtMissionReference);
                attentionBox.setVisibility(View.VISIBLE);

                final View butAttentionBox = findViewById(R.id.btnAttentionBox);
                butAttentionBox.setVisibility(View.VISIBLE);

                final View attentionBoxOnclick = findViewById(R.id.txtMissionReference);
                attentionBoxOnclick.setOnClickListener(contactListener);

                final View butAttentionBoxClick = findViewById(R.id.btnAttentionBox);
                butAttentionBoxClick.setOnClickListener(contactListener);
            }
            else
            {
                final View attentionBox = findViewById(R.id.txtMissionReference);
                attentionBox.setVisibility(View.GONE);

                final View butAttentionBox = findViewById(R.id.btnAttentionBox);
                butAttentionBox.setVisibility(View.GONE);
            }

            if (mission.hasPickupCoordinates())
                findViewById(R.id.imgMissionMobile).setVisibility(View.VISIBLE);
            else
                findViewById(R.id.imgMissionMobile).setVisibility(View.GONE);

            if (mission.hasDropOffCoordinates())
                findViewById(R.id.imgMissionLocation).setVisibility(View.VISIBLE);
            else
                findViewById(R.id.imgMissionLocation).setVisibility(View.GONE);

            // Hidden first, then the LISTCIBLAGEGPS setting decides. 0 always shows, 3 always
            // hides, and 1 and 2 hide only when both the drop-off and the pickup coordinates are set.
            // Any other value keeps it hidden.
            findViewById(R.id.btnStartStopMission).setVisibility(View.GONE);

            AppContext.getInstance();
            // Read with 0 as the default, so an unset setting shows the button.
            int listeCibleModeAffichageGPSValue = AppContext.getInt("LISTCIBLAGEGPS", 0);

            switch (listeCibleModeAffichageGPSValue)
            {
                case 0:
                    findViewById(R.id.btnStartStopMission).setVisibility(View.VISIBLE);
                    break;
                case 1:

                    if (mission.hasDropOffCoordinates() && mission.hasPickupCoordinates())
                    {
                        findViewById(R.id.btnStartStopMission).setVisibility(View.GONE);
                    }
                    else
                        findViewById(R.id.btnStartStopMission).setVisibility(View.VISIBLE);
                    break;
                case 2:
                    if (mission.hasDropOffCoordinates() && mission.hasPickupCoordinates())
                        findViewById(R.id.btnStartStopMission).setVisibility(View.GONE);
                    else
                        findViewById(R.id.btnStartStopMission).setVisibility(View.VISIBLE);
                    break;
                case 3:
                    findViewById(R.id.btnStartStopMission).setVisibility(View.GONE);
                    break;

            }

            // Labels take fields by content: lblMissionEndDate shows pickupDate and
            // lblMissionStartDate shows appointmentDate.
            final TextView category1 = (TextView) findViewById(R.id.lblMissionCategory);
            category1.setText(mission.patientName);

            final TextView reference = (TextView) findViewById(R.id.lblMissionRef);
            reference.setText(mission.transportReason);

            final TextView endDate = (TextView) findViewById(R.id.lblMissionEndDate);
            endDate.setText(DateFormatter.formatDate(mission.pickupDate));

            final TextView startDate = (TextView) findViewById(R.id.lblMissionStartDate);
            startDate.setText(DateFormatter.formatDate(mission.appointmentDate));

            final TextView contact = (TextView) findViewById(R.id.txtMissionContact);
            contact.setText(MissionDisplay.formatPickup(mission));

            final TextView reviewDate = (TextView) findViewById(R.id.lblMissionDateReviewed);
            reviewDate.setText(DateFormatter.formatDate(mission.dropOffDate));

            final TextView street = (TextView) findViewById(R.id.txtMissionAddress);
            street.setText(MissionDisplay.formatDropOff(mission));

            final TextView type = (TextView) findViewById(R.id.lblMissionType);
            type.setText(mission.notes);

            final TextView details = (TextView) findViewById(R.id.lblMissionDetails);
            // author follows the MISSION_DETAILS text with no separator added here.
            details.setText(getString(R.string.MISSION_DETAILS) + mission.author);

            // Background and label of the main button follow the mission status
            int background;
            // Status 20 depends on urgent; 30 depends on urgent and, when not urgent, on
            // GESTION_TERMINE, as 35 does, and that setting defaults to true. So status 30, not
            // urgent, with the setting unset takes the first of the pair. 25 takes the non-urgent
            // 20 value, and 40 the value 30 and 35 get when the setting is false.
            switch (mission.status)
            {
                case 0:
                    background = 2131230874;
                    break;
                case 10:
                    background = 2131230835;
                    break;
                case 20:
                    background = mission.urgent ? 2131230826 : 2131230852;
                    break;
                case 25:
                    background = 2131230852;
                    break;
                case 30:
                    if (mission.urgent)
                    {
                        background = 2131230827;
                    }
                    else
                    {
                        AppContext.getInstance();
                        background = AppContext.preferences.getBoolean("GESTION_TERMINE", true) ? 2131230837 : 2131230871;
                    }
                    break;
                case 35:
                    AppContext.getInstance();
                    background = AppContext.preferences.getBoolean("GESTION_TERMINE", true) ? 2131230837 : 2131230871;
                    break;
                case 40:
                    background = 2131230871;
                    break;
                case 50:
                    background = 2131230843;
                    break;
                default:
                    background = 0;
                    break;
            }

            int label = 0;
            // Mirrors the background switch case by case, with the same equalities, so label and
            // background change together.
            switch (mission.status)
            {
                case 0:
                    label = 2131689499;
                    break;
                case 10:
                    label = 2131689544;
                    break;
                case 20:
                    label = mission.urgent ? 2131689635 : 2131689515;
                    break;
                case 25:
                    label = 2131689515;
                    break;
                case 30:
                    if (mission.urgent)
                    {
                        label = 2131689636;
                    }
                    else
                    {
                        AppContext.getInstance();
                        label = AppContext.preferences.getBoolean("GESTION_TERMINE", true) ? 2131689545 : 2131689628;
                    }
                    break;
                case 35:
                    AppContext.getInstance();
                    label = AppContext.preferences.getBoolean("GESTION_TERMINE", true) ? 2131689545 : 2131689628;
                    break;
                case 40:
                    label = 2131689628;
                    break;
                case 50:
                    label = 2131689567;
                    break;
            }

            final Button btnAccept = (Button) findViewById(R.id.btnConfirmMission);
            btnAccept.setBackgroundDrawable(getResources().getDrawable(background));
            btnAccept.setText(label);

        }
        else
            finish();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on request 8 returning RESULT_OK with status "done", compared without case.
        // data must carry extras.
        // 8 is the signature's (MissionViewHandler); StartupActivity takes the codes 1 to 7.
        switch (requestCode)
        {
            case 8:
                if (resultCode == RESULT_OK)
                {
                    Bundle bundle = data.getExtras();
                    String res = bundle.getString("status");
                    if (res.equalsIgnoreCase("done"))
                    {
                        // Without a loaded record, the idMission extra is treated as a mission
                        // code and mapped to a row id by findIdByMissionCode.
                        if (mission == null)
                        {
                            String missionCode = bundle.getString("idMission");

                            AppContext.getInstance();
                            long foundId = ((MissionDao) MissionDao.getInstance()).findIdByMissionCode(missionCode);

                            AppContext.getInstance();
                            mission = ((MissionDao) MissionDao.getInstance()).findById(foundId);

                        }

                        MissionDisplay.refreshStatus(mission);

                        if (mission.status == 50)
                        {
                            AppContext.getInstance();
                            // DDE_PRDV defaults to true; when on, the send-message button is
                            // clicked in code, which runs confirmListener from refreshView.
                            if (AppContext.preferences.getBoolean("DDE_PRDV", true))
                            {
                                Button btnSendMessage = (Button) findViewById(R.id.btnSendMessage);
                                btnSendMessage.performClick();
                            }
                            // finish does not end this method, so refreshView below still runs.
                            finish();
                        }

                        refreshView();
                    }
                }
        }
    }
}
