/*
 * Lists mission records under two tabs and opens one when tapped. onCreate reads the idMission,
 * raison, texte and auteur extras, and when idMission is present it shows a non-cancelable dialog
 * about a deleted (raison 0) or cancelled (raison 1) mission. tabIndex picks the source: 0 uses
 * MissionDao.findActive, and 1 queries the Mission table for status 50. refreshList rebuilds the
 * adapter and swaps between the list and an empty label, and it runs on each resume and each tab
 * click. A tap broadcasts VIEW_MISSION_INTENT, limited to the app's package, with the record's
 * key.
 */
package com.lornevel.lanlelia.activity.missions;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lornevel.lanlelia.LanleliaApplication;
import com.lornevel.lanlelia.R;
import com.lornevel.lanlelia.activity.BaseListActivity;

import java.util.ArrayList;

import callbacks.DialogButtonListener;

import util.AppContext;

import app.model.MissionRecord;

import app.storage.MissionDao;

import adapter.MissionAdapter;

public class Mission_List extends BaseListActivity implements View.OnClickListener
{
    private static final String TAG = Mission_List.class.toString();

    /**
     * 0 selects the lblEnCours tab and 1 lblNouvelles; onClick sets it and refreshList reads it.
     */
    public int tabIndex = 0;

    /**
     * Null when the intent has no idMission extra; non-null means the screen opened to report a
     * removed mission, which also changes onResume.
     */
    public String missionId = "";
    public String message = "";
    public int author = 0;
    /**
     * From the raison extra, -1 when absent; only 0 and 1 pick a dialog title.
     */
    public int reason = -1;

    public Intent intent = null;

    @SuppressWarnings("rawtypes")
    public ArrayList missions = null;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        // Assigned before super.onCreate, so it is already set while the superclass's onCreate
        // runs.
        layoutId = R.layout.missions_list_row;

        super.onCreate(savedInstanceState);

        registerForContextMenu(findViewById(android.R.id.list));

        intent = getIntent();

        missionId = intent.getStringExtra("idMission");
        reason = intent.getIntExtra("raison", -1);
        message = intent.getStringExtra("texte");
        author = intent.getIntExtra("auteur", 0);

        if (missionId != null)
        {
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.common_dialog_error_message);
            dialog.setCancelable(false);
            final TextView dialogMessage = (TextView) dialog.findViewById(R.id.txtErrorMessage);
            // Any raison other than 0 or 1 leaves the title unset and this heading empty, so the
            // message then starts with two line breaks before texte.
            String heading = "";
            switch (reason)
            {
                case 0:
                    dialog.setTitle("Suppression de la mission !");
                    heading = "Numéro de la mission supprimée : " + missionId + ". La mission a plus de 12 heures.";
                    break;

                case 1:
                    dialog.setTitle("Annulation de la mission !");
                    heading = "Numéro de la mission annulée : " + missionId;
                    break;
            }

            // String concatenation turns a null texte extra into the word null.
            dialogMessage.setText(heading + "\n\n" + message);

            final Button okButton = (Button) dialog.findViewById(R.id.btnErrorOK);
            // The dialog can't be dismissed with back or an outside touch, so this mode 2 button
            // is its one control.
            okButton.setOnClickListener(new DialogButtonListener(this, dialog, 2));

            dialog.show();
        }

        findViewById(R.id.lblEnCours).setOnClickListener(this);
        findViewById(R.id.lblNouvelles).setOnClickListener(this);

        // The starting look matches tabIndex 0: the EnCours tab carries the arrow.
        findViewById(R.id.lblNouvelles).setBackgroundDrawable(getResources().getDrawable(R.drawable.tab_nouvelles_no_arrow));
        findViewById(R.id.lblEnCours).setBackgroundDrawable(getResources().getDrawable(R.drawable.tab_encours_arrow));
    }

    @Override
    public final void onResume()
    {
        super.onResume();

        // Only screens opened with an idMission extra set display state 3.
        if (missionId != null)
            LanleliaApplication.eventQueue.setDisplayState(3);

        // Reloaded on every resume so the rows match what is stored now.
        refreshList();
    }

    @Override
    public final void onListItemClick(ListView l, View v, int position, long id)
    {
        super.onListItemClick(l, v, position, id);

        Intent myIntent = new Intent();
        myIntent.setAction("com.lornevel.lanlelia.VIEW_MISSION_INTENT");
        myIntent.setPackage(LanleliaApplication.appContext.getPackageName());
        // position is read against missions, the list last built by refreshList and given to the
        // adapter.
        myIntent.putExtra("idMission", ((MissionRecord) missions.get(position)).recordKey);
        // Sent through the application context; a receiver matching the action within this package
        // opens the mission.
        LanleliaApplication.appContext.sendBroadcast(myIntent);
    }

    public final void refreshList()
    {
        // Tab 0 goes through the DAO's findActive; tab 1 runs its own query on the DAO's database
        // with the DAO's column list and row mapper.
        if (tabIndex == 0)
        {
            AppContext.getInstance();
            missions = ((MissionDao) MissionDao.getInstance()).findActive();
        }
        else
        {
            AppContext.getInstance();
            MissionDao dao = (MissionDao) MissionDao.getInstance();
            ArrayList list = new ArrayList<>();
            // Bound to the ? in STATUT=?, so the status is passed as the text "50".
            String[] selectionArgs = {"50"};
            // Missions with status 50, earliest pick-up first
            try
            {
                Cursor cursor = dao.db.query("Mission", MissionDao.COLUMNS, "STATUT=?", selectionArgs, null, null, "PRISE_EN_CHARGE_DH ASC");
                // moveToFirst is false on an empty result, which leaves the list empty.
                if (cursor.moveToFirst())
                {
                    do
                    {
                        list.add(MissionDao.fromCursor(cursor));
                    }
                    while (cursor.moveToNext());
                }
                cursor.close();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            // If a row mapping throws partway, the rows read before it are still shown; if the
            // query itself throws, the list is empty.
            missions = list;
        }

        final MissionAdapter adapter = new MissionAdapter(this, R.layout.missions_list_row, missions);
        setListAdapter(adapter);

        // An empty adapter hides the ListView and shows lblNoMissions; otherwise the reverse.
        if (adapter.isEmpty())
        {
            findViewById(android.R.id.list).setVisibility(View.GONE);
            findViewById(R.id.lblNoMissions).setVisibility(View.VISIBLE);
        }
        else
        {
            findViewById(android.R.id.list).setVisibility(View.VISIBLE);
            findViewById(R.id.lblNoMissions).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.lblEnCours:
                // Each tab sets tabIndex, moves the arrow to itself and reloads the list.
                this.tabIndex = 0;

                findViewById(R.id.lblNouvelles).setBackgroundDrawable(getResources().getDrawable(R.drawable.tab_nouvelles_no_arrow));
                findViewById(R.id.lblEnCours).setBackgroundDrawable(getResources().getDrawable(R.drawable.tab_encours_arrow));

                refreshList();
                break;

            case R.id.lblNouvelles:
                this.tabIndex = 1;

                findViewById(R.id.lblNouvelles).setBackgroundDrawable(getResources().getDrawable(R.drawable.tab_nouvelles_arrow));
                findViewById(R.id.lblEnCours).setBackgroundDrawable(getResources().getDrawable(R.drawable.tab_encours_no_arrow));

                refreshList();
                break;
        }
    }
}
