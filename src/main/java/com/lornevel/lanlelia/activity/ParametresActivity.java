/*
 * Builds the settings screen from R.xml.preferences and attaches a click listener to each
 * actionable entry. The six keyed action entries get PreferenceClickListener with indices 0 to 5,
 * and the melody checkbox gets index 6. The Firebase checkbox gets its own
 * CheckBoxPreferenceClickListener instead. Both checkboxes take their checked state from stored
 * flags, "firebaseOk" and "melodie_connexion", both defaulting to false. Those values are also
 * kept in the two public fields.
 */
package com.lornevel.lanlelia.activity;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.lornevel.lanlelia.R;

import app.lanlelia.listeners.CheckBoxPreferenceClickListener;
import app.lanlelia.listeners.PreferenceClickListener;

import util.AppContext;

public class ParametresActivity extends PreferenceActivity {

  /** firebaseEnabled. */
  public boolean firebaseEnabled = false;

  /** melodyEnabled. */
  public boolean melodyEnabled = false;

  /*
   * (non-Javadoc)
   * @see android.preference.PreferenceActivity#onCreate(android.os.Bundle)
   */
  @SuppressWarnings("deprecation")
  @Override
  public final void onCreate(final Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);

    // charge les préférences.
    addPreferencesFromResource(R.xml.preferences);

    // find the button
    final Preference politiqueConf = findPreference("POLITIQUE_DE_CONFIDENTIALITE");
    // findPreference returns null for a key missing from the XML, so each key used here must exist
    // there or setting the listener throws.
    politiqueConf.setOnPreferenceClickListener(new PreferenceClickListener(this, 0));

    final Preference recheckGPS = findPreference("RAZPref");
    // add an click listener
    recheckGPS.setOnPreferenceClickListener(new PreferenceClickListener(this, 1));

    final Preference exclureAppli = findPreference("OPTIMISATION_BATTERIE");
    exclureAppli.setOnPreferenceClickListener(new PreferenceClickListener(this, 2));

    final Preference dataUse = findPreference("DATA_FOREGROUND");
    dataUse.setOnPreferenceClickListener(new PreferenceClickListener(this, 3));

    final Preference notificationPolicyPreference = findPreference("NOTIFICATION_POLICY_ACCESS_SETTINGS");
    notificationPolicyPreference.setOnPreferenceClickListener(new PreferenceClickListener(this, 4));

    final Preference testLocalisation = findPreference("TEST_LOCALISATION_AVANCE");
    testLocalisation.setOnPreferenceClickListener(new PreferenceClickListener(this, 5));

    // find the checkBox
    final CheckBoxPreference firebaseActif = (CheckBoxPreference) findPreference("FIREBASE_ACTIF");

    // récupération de la préférence en mémoire.
    AppContext.getInstance();
    // The state is read from "firebaseOk", not from the checkbox's own key, so the box reflects
    // that stored flag.
    this.firebaseEnabled = AppContext.prefs.getBoolean("firebaseOk", false);

    firebaseActif.setChecked(this.firebaseEnabled);

    firebaseActif.setOnPreferenceClickListener(new CheckBoxPreferenceClickListener(this, firebaseActif));

    final CheckBoxPreference melodieConnexionDeconnexion = (CheckBoxPreference) findPreference("SON_MELODIE_CONNEXION_DECONNEXION");

    // récupération de la préférence en mémoire.
    AppContext.getInstance();
    this.melodyEnabled = AppContext.prefs.getBoolean("melodie_connexion", false);

    melodieConnexionDeconnexion.setChecked(this.melodyEnabled);

    // add an click listener
    melodieConnexionDeconnexion.setOnPreferenceClickListener(new PreferenceClickListener(this, 6));
  }

  /* (non-Javadoc)
   * @see android.preference.PreferenceActivity#onStop()
   */
  @Override
  public final void onStop() {
    // Only delegates to the framework; no settings are saved here.
    super.onStop();
  }
}
