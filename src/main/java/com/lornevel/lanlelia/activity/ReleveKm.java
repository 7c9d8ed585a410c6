package com.lornevel.lanlelia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lornevel.lanlelia.R;
import com.lornevel.lanlelia.activity.missions.Prdv_View;
import com.lornevel.socket.LornevelProtocol;

import util.AppContext;
import util.DateFormatter;

import java.util.Calendar;
import java.util.Date;

import app.model.MissionRecord;
import app.model.TimeRecord;

import app.storage.MissionDao;

import store.MessageStore;

/**
 * Entry of the mileage of a mission. The mission given by "idMission" in the
 * "Intent" gets its new status and mileage, which are stored and sent.
 */
public class ReleveKm extends StartupActivity implements OnClickListener {

    public long missionId = 0;

    public MissionRecord mission = null;

    /**
     * Action on the screen :
     *
     * - cancel button closes the screen
     * - validate button checks the field and updates the mission
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
        case 2131296617:
            finish();
            break;

        case 2131296618:

            // si le champ n'est pas renseigné :
            if (((TextView) findViewById(R.id.otb_releve_km_entree))
                    .getText().toString().equals("")) {

                // afficher un message...
                Toast.makeText(this, 2131689592, Toast.LENGTH_SHORT).show();
                return;
            }

            // The mission is loaded only when idMission was given and positive. Otherwise Validate
            // just closes the screen.
            if (missionId > 0) {
                // Missions at level 20 or 25 take the branch below: level 30, pickedUpAt set, and the
                // raw entry stored as the status. All other missions go to 40, or to 50 when
                // GESTION_TERMINE is false.
                if (mission.status != 20
                        && mission.status != 25
                                ) {
                    // ----> nominal

                    // Modif du statut
                    mission.status = 40;


                    mission.droppedOffAt = new Date();

                    // GESTION_TERMINE defaults to true, which keeps the mission at 40 with no
                    // rendez-vous request.
                    if (!AppContext.getInstance().preferences.getBoolean(
                            "GESTION_TERMINE", true)) {
                        mission.status = 50;

                        // Modifie la date de mise à jour de la mission
                        mission.finishedAt = new Date();
                    }

                    // Distance equals entry minus the previous value in mission.status. Either
                    // string not being an int makes parseInt throw.
                    int newReleveKm =  Integer.parseInt(((TextView) findViewById(R.id.otb_releve_km_entree))
                            .getText().toString())
                            - Integer.parseInt(mission.mileage);

                    // Si la diffèrence de saisie du KM est inférieure à 0 ...
                    if (newReleveKm < 0) {

                        /* La remontée des kilomètres étant limitée au nombre de
                         * chiffres paramétré, on ajoute la puissance de 10
                         * correspondante.
                         */
                        if (AppContext.getInstance().getInt("LISTREMONTEESKM", 0) == 1) {
                            // Settings 1 to 6 add 10 to the power of that setting. Example with 5
                            // digits: previous 99950, entry 00120, 120 - 99950 = -99830, plus
                            // 100000 gives 170. Any other setting leaves the value negative.
                            newReleveKm += 10;
                        } else if (AppContext.getInstance().getInt("LISTREMONTEESKM", 0) == 2) {
                            newReleveKm += 100;

                        } else if (AppContext.getInstance().getInt("LISTREMONTEESKM", 0) == 3) {
                            newReleveKm += 1000;

                        } else if (AppContext.getInstance().getInt("LISTREMONTEESKM", 0) == 4) {
                            newReleveKm += 10000;

                        } else if (AppContext.getInstance().getInt("LISTREMONTEESKM", 0) == 5) {
                            newReleveKm += 100000;

                        } else if (AppContext.getInstance().getInt("LISTREMONTEESKM", 0) == 6) {
                            newReleveKm += 1000000;
                        }


                    } else {
                        // Une différence nulle est ramenée à 1
                        newReleveKm = Math.max(newReleveKm, 1);
                    }
                    // From here the status holds the distance, not the entered reading.
                    mission.mileage = String.valueOf(newReleveKm);

                    // Modifier en bd
                    AppContext.getInstance();
                    ((MissionDao) MissionDao.getInstance()).updateStatus(mission);

                    // Sent after the database update, with the current time as the last argument.
                    LornevelProtocol.getMessageSender().sendRideStatus(mission.code,
                    mission.status,
                    mission.startedAt,
                    mission.pickedUpAt,
                    mission.droppedOffAt,
                    mission.mileage,
                    new Date());

                    // ##################### Liste déroulante #####################

                    TimeRecord msg = new TimeRecord();
                    // Note reads like "<patientName> - <formatted droppedOffAt> - 170 Km".
                    msg.note = mission.patientName + " - "
                            + DateFormatter.format(mission.droppedOffAt) + " - "
                            + mission.mileage + " Km";
                    msg.lastUpdated = Calendar.getInstance().getTime();
                    msg.retries = 0;

                    MessageStore.getInstance().add(msg);

                    // #####################

                    if (mission.status == 50) {

                        if (AppContext.getInstance().preferences.getBoolean(
                                "DDE_PRDV", true)) {
                            // Demande de prise de rdv
                            final Intent j = new Intent(this,
                                            Prdv_View.class);
                           j.putExtra("idMission", missionId);
                           startActivity(j);

                        }
                    }
                } else {
                    // For levels 20 and 25 no distance is computed, and the entry is stored as
                    // typed.
                    mission.status = 30;
                    mission.pickedUpAt = new Date();
                    // Modification du statut
                    mission.mileage = ((TextView) findViewById(R.id.otb_releve_km_entree))
                            .getText().toString();
                    // Modifier en bd
                    AppContext.getInstance();
                    ((MissionDao) MissionDao.getInstance()).updateStatus(mission);
                    // Envoyer le statut au YMS
                    LornevelProtocol.getMessageSender().sendRideStatus(mission.code,
                            mission.status,
                            mission.startedAt,
                            mission.pickedUpAt,
                            mission.droppedOffAt,
                            mission.mileage,
                            new Date());
                }

            }
            finish();
            break;

        default:
            break;
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492919);


        // -1 when the extra is missing, which skips both the lookup and the field setup.
        missionId = getIntent().getLongExtra("idMission", -1L);

        if (missionId > 0) {
            // Récupération de la mission
            AppContext.getInstance();
            mission = ((MissionDao) MissionDao.getInstance()).findById(missionId);
        }

        // button setting for cancel
        final View btnAnnuler = findViewById(2131296617);
        btnAnnuler.setOnClickListener(this);

        // button setting for validate
        final View btnValider = findViewById(2131296618);
        btnValider.setOnClickListener(this);

        final TextView rl = (TextView) findViewById(R.id.otb_releve_km_entree);

        if (missionId > 0) {

            // Longueur de saisie limitée à la valeur paramétrée
            rl.setFilters(new InputFilter[]{new InputFilter.LengthFilter(AppContext.getInstance()
                .getInt("LISTREMONTEESKM", 0))});


            ((TextView) findViewById(R.id.otb_releve_km)).setText(2131689613);


            // favorise la saisie
            ((EditText) findViewById(R.id.otb_releve_km_entree))
                    .setInputType(InputType.TYPE_CLASS_NUMBER);
        }

    }

    @Override
    public final void onResume() {
        super.onResume();
    }

}
