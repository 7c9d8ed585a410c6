/*
 * Decides which GPS targeting buttons to offer for one mission. onCreate only stores the mission
 * id from the "idMission" extra, which is -1 when absent. onResume reloads the mission from
 * MissionDao on every resume and attaches a CiblageClickListener to each of the three buttons,
 * with modes 0, 1 and 2. It then sets the contact and rendez-vous buttons visible or invisible
 * according to the stored "LISTCIBLAGEGPS" rule. The destination button's visibility is never
 * changed here.
 */
package com.lornevel.lanlelia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.lornevel.lanlelia.R;

import listeners.CiblageClickListener;
import app.model.MissionRecord;
import app.storage.MissionDao;
import util.AppContext;

/**
 * The Class CiblageGPS_View.
 */
public class CiblageGPS_View extends StartupActivity {

  /** The Constant TAG. */
  private final static String TAG = CiblageGPS_View.class.toString();

  /** Le numero de la mission. */
  public long missionId = 0;

  /** Mission courante. */
  public MissionRecord mission = null;

  /** Listener du bouton de destination. */
  public final CiblageClickListener firstClickListener = new CiblageClickListener(this, 0);

  /** Listener du bouton contact. */
  public final CiblageClickListener secondClickListener = new CiblageClickListener(this, 1);

  /** Listener du bouton rendez-vous. */
  public final CiblageClickListener thirdClickListener = new CiblageClickListener(this, 2);

  /*
   * (non-Javadoc)
   * @see android.app.Activity#onBackPressed()
   */
  @Override
  public final void onBackPressed() {
    // Back only closes this screen and returns to the previous one.
    finish();
  }

  /*
   * (non-Javadoc)
   * @see com.lornevel.lanlelia.activity.StartupActivity#onCreate(android.os.Bundle)
   */
  @Override
  public final void onCreate(final Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);

    setContentView(R.layout.positionning_view);

    // récupère l'id de la mission.
    this.missionId = getIntent().getLongExtra("idMission", -1);
  }

  /*
   * (non-Javadoc)
   * @see com.lornevel.lanlelia.activity.StartupActivity#onResume()
   */
  @Override
  public final void onResume() {

    super.onResume();

    // The mission is looked up on each resume, not once in onCreate, so any change to it while
    // another screen was on top is applied on return.
    AppContext.getInstance();

    // récupère la mission correspondante en base de donnees.
    this.mission = ((MissionDao) MissionDao.getInstance()).findById(this.missionId);

    // When no mission matches the id, for example -1 when the extra is missing, no listeners are
    // attached and every button keeps its layout visibility.
    if (this.mission != null) {
      ((Button) findViewById(R.id.destPointButton)).setOnClickListener(this.firstClickListener);
      ((Button) findViewById(R.id.contactPointButton)).setOnClickListener(this.secondClickListener);
      ((Button) findViewById(R.id.rdvPointButton)).setOnClickListener(this.thirdClickListener);

      // mode de ciblage GPS configuré.
      AppContext.getInstance();
      // The rule defaults to 0 when the setting is absent. Any value other than 0, 1 or 2 reaches
      // the default branch, which leaves the contact and rendez-vous buttons as the layout set
      // them.
      final int statutCiblage = AppContext.getInt("LISTCIBLAGEGPS", 0);

      switch (statutCiblage) {
      // Rule 0 tests only mission status and whether a place is filled in. pickupPlace and
      // dropOffPlace must be non-null here because equals is called on them.
      case 0:
        // Contact is shown only for status 20 or 30 with a non-empty pickupPlace. For example,
        // status 30 with a pickup place is visible, and status 40 is invisible whatever the place.
        if (this.mission.status == 20
                || this.mission.status == 30) {
          if (!this.mission.pickupPlace.equals("")) {
            findViewById(R.id.contactPointButton).setVisibility(View.VISIBLE);
          }
          else {
            // INVISIBLE keeps the button's space in the layout, so the other buttons do not move
            // when it is hidden.
            findViewById(R.id.contactPointButton).setVisibility(View.INVISIBLE);
          }
        }
        else {
          findViewById(R.id.contactPointButton).setVisibility(View.INVISIBLE);
        }
        // Rendez-vous is shown only for status 30 or 40 with a non-empty dropOffPlace. Status 30
        // is the one status that can show both buttons at once.
        if (this.mission.status == 30
                || this.mission.status == 40) {
          if (!this.mission.dropOffPlace.equals("")) {
            findViewById(R.id.rdvPointButton).setVisibility(View.VISIBLE);
          }
          else {
            findViewById(R.id.rdvPointButton).setVisibility(View.INVISIBLE);
          }
        }
        else {
          findViewById(R.id.rdvPointButton).setVisibility(View.INVISIBLE);
        }
        break;

      case 1:
        // Rule 1: as rule 0, but the contact button is also hidden when hasPickupCoordinates() is
        // true.
        if (!this.mission.hasPickupCoordinates() && !this.mission.pickupPlace.equals("")) {
          if (this.mission.status == 20
                  || this.mission.status == 30) {
            findViewById(R.id.contactPointButton).setVisibility(View.VISIBLE);
          }
          else {
            findViewById(R.id.contactPointButton).setVisibility(View.INVISIBLE);
          }
        }
        else {
          findViewById(R.id.contactPointButton).setVisibility(View.INVISIBLE);
        }
        // The rendez-vous button is likewise hidden when hasDropOffCoordinates() is true.
        if (!this.mission.hasDropOffCoordinates() && !this.mission.dropOffPlace.equals("")) {
          if (this.mission.status == 30
                  || this.mission.status == 40) {
            findViewById(R.id.rdvPointButton).setVisibility(View.VISIBLE);
          }
          else {
            findViewById(R.id.rdvPointButton).setVisibility(View.INVISIBLE);
          }
        }
        else {
          findViewById(R.id.rdvPointButton).setVisibility(View.INVISIBLE);
        }
        break;

      case 2:
        // Rule 2 adds a third test to rule 0: the place must be filled in and the matching
        // latitude must still be empty. For example, status 20 with a pickup place and
        // pickupLatitude already set hides the contact button.
        if (!this.mission.pickupPlace.equals("")) {
          if (this.mission.status == 20
                  || this.mission.status == 30) {
            // Rule 2: the contact button is shown only when pickupLatitude is empty. It must be non-null
            // here.
            if (this.mission.pickupLatitude.equals("")) {
              findViewById(R.id.contactPointButton).setVisibility(View.VISIBLE);
            }
            else {
              findViewById(R.id.contactPointButton).setVisibility(View.INVISIBLE);
            }
          }
          else {
            findViewById(R.id.contactPointButton).setVisibility(View.INVISIBLE);
          }
        }
        else {
          findViewById(R.id.contactPointButton).setVisibility(View.INVISIBLE);
        }
        if (!this.mission.dropOffPlace.equals("")) {
          if (this.mission.status == 30
                  || this.mission.status == 40) {
            // The rendez-vous button is shown only when dropOffLatitude is empty. It must be
            // non-null here.
            if (this.mission.dropOffLatitude.equals("")) {
              findViewById(R.id.rdvPointButton).setVisibility(View.VISIBLE);
            }
            else {
              findViewById(R.id.rdvPointButton).setVisibility(View.INVISIBLE);
            }
          }
          else {
            findViewById(R.id.rdvPointButton).setVisibility(View.INVISIBLE);
          }
        }
        else {
          findViewById(R.id.rdvPointButton).setVisibility(View.INVISIBLE);
        }

        break;

      // Unknown rule values change nothing.
      default:
        break;
      }
    }
  }
}
