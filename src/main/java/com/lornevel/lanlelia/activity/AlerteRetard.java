package com.lornevel.lanlelia.activity;

import adapter.MissionAdapter;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;

import com.lornevel.lanlelia.LanleliaApplication;
import com.lornevel.lanlelia.R;

import java.util.ArrayList;

import location.ActionClickListener;
import app.model.MissionRecord;
import app.storage.MissionDao;
import util.AlertHelper;
import util.AppContext;

/**
 * Screen for a late mission. It lists that single mission and, once the mission is picked, clears
 * the alert and broadcasts a request to show it.
 */
public class AlerteRetard extends ListActivity {

  /** The Constant TAG. */
  private final static String TAG = AlerteRetard.class.toString();

  /** Id de la mission concernee par le retard. */
  public long missionId = 0;

  /** Mission a afficher. */
  public MissionRecord mission = null;

  /** Liste des missions a afficher, mais ici une seule mission est concernee. */
  public final ArrayList missionList = new ArrayList();

  /** The click listener. */
  public final ActionClickListener clickListener = new ActionClickListener(2, this);

  /*
   * (non-Javadoc)
   * @see android.app.Activity#onCreate(android.os.Bundle)
   */
  @Override
  public final void onCreate(final Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);

    // requestWindowFeature must run before setContentView; Android throws if the window feature is
    // requested after the content is set.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    super.setContentView(R.layout.detailretard_view);

    registerForContextMenu(findViewById(android.R.id.list));

    // récupère l'id de la mission.
    this.missionId = getIntent().getLongExtra("idMission", -1);

    AppContext.getInstance();

    // récupère la mission correspondante en base de donnees.
    this.mission = ((MissionDao) MissionDao.getInstance()).findById(this.missionId);

    // If no mission is found, no adapter is set and onResume closes the screen straight away.
    if (mission != null) {
      missionList.add(mission);
      final MissionAdapter adapter = new MissionAdapter(this, R.layout.detailretard_view,
          missionList);
      this.setListAdapter(adapter);
    }
  }

  /*
   * (non-Javadoc)
   * @see android.app.Activity#onBackPressed()
   */
  @Override
  public final void onBackPressed() {
  }

  /*
   * (non-Javadoc)
   * @see android.app.ListActivity#onListItemClick(android.widget.ListView,
   * android.view.View, int, long)
   */
  @Override
  public final void onListItemClick(final ListView l, final View v, final int position, final long id) {

    super.onListItemClick(l, v, position, id);

    // Same cancel, setConnected and state 0 sequence as the no-mission branch of onResume, done
    // before the view broadcast.
    AlertHelper.cancelAlert();

    LanleliaApplication.eventQueue.removeAlerteRetardMission(this.missionId);
    LanleliaApplication.eventQueue.setState(0);

    // Envoi d'intention pour afficher la mission selectionnee.
    final Intent bc_intent = new Intent();
    bc_intent.setAction("com.lornevel.lanlelia.VIEW_MISSION_INTENT");
    bc_intent.setPackage(LanleliaApplication.appContext.getPackageName());
    // position indexes missionList, which onCreate fills with the one mission it found.
    bc_intent.putExtra("idMission", ((MissionRecord)missionList.get(position)).recordKey);
    LanleliaApplication.appContext.sendBroadcast(bc_intent);
  }

  /*
   * (non-Javadoc)
   * @see android.app.Activity#onResume()
   */
  @Override
  public final void onResume() {

    super.onResume();

    // State 3 is set on every resume. Leaving through a list click or a missing mission puts it
    // back to 0.
    LanleliaApplication.eventQueue.setState(3);

    // si une mission a afficher.
    if (this.mission != null) {
      ((Button) findViewById(R.id.continuermission_button)).setOnClickListener(this.clickListener);
    }
    else {
      // Nothing to show: clear the alert and reset the state as a list click would, then close.
      AlertHelper.cancelAlert();

      LanleliaApplication.eventQueue.removeAlerteRetardMission(this.missionId);
      LanleliaApplication.eventQueue.setState(0);

      finish();
    }
  }
}
