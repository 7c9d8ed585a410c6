package com.lornevel.lanlelia.activity;

import adapter.MissionAdapter;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lornevel.lanlelia.LanleliaApplication;
import com.lornevel.lanlelia.R;

import util.AppContext;

import java.util.ArrayList;
import java.util.StringTokenizer;

import app.model.MissionRecord;

import app.storage.MissionDao;

import ui.ConfirmListener;

/**
 * List of the missions linked to the selected mission.
 */
public class Simultanes extends BaseListActivity {

    /**
     * Id of the mission selected
     */
    public long missionId = 0;

    public MissionRecord mission = null;

    /**
     * List for the missions of this screen
     */
    public ArrayList<MissionRecord> missions = null;

    /**
     * Back closes the screen.
     */
    @Override
    public final void onBackPressed() {
        // Back only closes this screen.
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // Set the lay out
        layoutId = 2131492924;

        // Init the activity with a parent's method
        super.onCreate(savedInstanceState);

        // Set the context menu on the list with the registerForContextMenu
        registerForContextMenu(findViewById(android.R.id.list));

        // get the identifiant for the mission linked
        missionId = getIntent().getLongExtra("idMission", -1L);

    }

    /**
     * A click on the list broadcasts the request to show the chosen mission.
     *
     * @param l
     * @param v
     * @param position
     * @param id
     */
    @Override
    public final void onListItemClick(final ListView l, final View v,
            final int position, final long id) {
        super.onListItemClick(l, v, position, id);

        Intent intent = new Intent();
        intent.setAction("com.lornevel.lanlelia.VIEW_MISSION_INTENT");
        intent.setPackage(LanleliaApplication.appContext.getPackageName());
        // The tapped mission's recordKey is sent as idMission. setPackage limits the broadcast to
        // this app.
        intent.putExtra("idMission", missions.get(position).recordKey);

        // Launch The Intent
        LanleliaApplication.appContext.sendBroadcast(intent);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Get the referential mission identified by the missionId
        AppContext.getInstance();
        // Null when the id is unknown. The button and label are then left unset.
        mission = ((MissionDao) MissionDao.getInstance()).findById(missionId);

        if (mission != null) {

            ((Button) findViewById(R.id.ordres_simultanes_bordereau))
                    .setOnClickListener(confirmListener);

            // Give the text numéro BL
            ((TextView) findViewById(R.id.ordres_simultanes_compte))
                    .setText(mission.patientName);

        }

        // get the missions linked: not finished, other than the selected one,
        // and one of whose references appears in the selected mission
        AppContext.getInstance();
        final MissionDao missionDao = (MissionDao) MissionDao.getInstance();
        final String[] whereArgs = new String[2];
        // Excludes missions with STATUT 50 and the selected mission itself.
        whereArgs[0] = "50";
        final ArrayList<MissionRecord> list = new ArrayList<>();
        final MissionRecord current = missionDao.findById(missionId);
        whereArgs[1] = "" + missionId;
        Cursor cursor = null;
        try {
            cursor = missionDao.db.query("Mission", MissionDao.COLUMNS,
                    "STATUT!=? AND _id!=?", whereArgs, null, null, "");
            if (cursor.moveToFirst() && cursor.getCount() != 0) {
                do {
                    // linkedRefs is split on ¶ and its first token skipped. Example: "X¶A¶B"
                    // checks A and B as substrings of the selected mission's patientName.
                    if (!MissionDao.fromCursor(cursor).patientGroup.equals("")) {
                        final StringTokenizer tokenizer = new StringTokenizer(
                                MissionDao.fromCursor(cursor).patientGroup, "\u00b6");
                        // the first token is skipped; a value made only of ¶ has no token and
                        // adds nothing.
                        if (tokenizer.hasMoreElements()) {
                            tokenizer.nextElement();
                        }
                        while (tokenizer.hasMoreElements()) {
                            final String ref = (String) tokenizer.nextElement();
                            if (current.patientName.indexOf(ref) > -1) {
                                // A row is added on its first matching reference, once.
                                list.add(MissionDao.fromCursor(cursor));
                                break;
                            }
                        }
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            cursor.close();
            e.printStackTrace();
        }
        missions = list;
        setListAdapter(new MissionAdapter(this, 2131492924, missions));


    }

    /**
     * Attached to the bordereau button only when the mission was found.
     */
    public final ConfirmListener confirmListener = new ConfirmListener(3, this);


}
