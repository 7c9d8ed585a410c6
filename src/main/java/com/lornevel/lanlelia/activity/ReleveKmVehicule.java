package com.lornevel.lanlelia.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;

import com.lornevel.lanlelia.LanleliaApplication;
import com.lornevel.lanlelia.R;
import com.lornevel.socket.BufferedEventQueue;
import com.lornevel.socket.LornevelProtocol;

import util.AppContext;
import util.DateFormatter;

import java.util.Date;
import java.util.List;

import app.messaging.MessageSender;

public class ReleveKmVehicule extends BaseActivity implements OnClickListener {

    /**
     * Action on the screen :
     *
     * - cancel button closes the screen
     * - validate button checks the field and sends the reading
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
        case 2131296617:
            // State 0 is set on leaving. onResume sets state 3 while the screen is shown.
            LanleliaApplication.eventQueue.setState(0);
            finish();
            break;

        case 2131296618:

            // A - CONTROLE.

            // si le champ n'est pas renseigné :
            if (((TextView) findViewById(R.id.otb_releve_km_entree))
                    .getText().toString().equals("")) {

                // afficher un message...
                Toast.makeText(this, 2131689592, Toast.LENGTH_SHORT).show();
                return;
            }

            // B - SEND : a - Package the byte array
            final MessageSender sender = LornevelProtocol.getMessageSender();
            final String releve = ((TextView) findViewById(R.id.otb_releve_km_entree)).getText().toString();
            final Date date = new Date();
            final byte[] releveBytes = DateFormatter.stringToBytes(releve);
            final byte[] dateBytes = DateFormatter.dateToBytes(date);
            final byte[] delimiterBytes = sender.delimiterBytes;
            // Frame body is the reading bytes, then the field delimiter, then the date bytes, sent
            // with 165 and 2.
            final byte[] payload = DateFormatter.concat(releveBytes, releveBytes.length, delimiterBytes, delimiterBytes.length);

            // B - SEND : b - Schedule for send
            MessageSender.sendFrame(DateFormatter.concat(payload, payload.length, dateBytes, dateBytes.length), 165, 2);

            LanleliaApplication.eventQueue.setState(0);

            finish();
            break;

        default:
            break;
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Keeps the screen on
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // The wake lock is not reference counted: held from onCreate and each onResume until
        // onPause or onDestroy releases it.
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK,
                this.getClass().getName());
        wakeLock.setReferenceCounted(false);
        wakeLock.acquire();

        setContentView(2131492919);

        // button setting for cancel
        final View btnAnnuler = findViewById(2131296617);
        btnAnnuler.setOnClickListener(this);

        // button setting for validate
        final View btnValider = findViewById(2131296618);
        btnValider.setOnClickListener(this);

        final TextView rl = (TextView) findViewById(R.id.otb_releve_km_entree);

        // Reading limited to 7 digits.
        rl.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});
        ((TextView) findViewById(R.id.otb_releve_km)).setText(2131689612);
        ((EditText) findViewById(R.id.otb_releve_km_entree)).setInputType(InputType.TYPE_CLASS_NUMBER);


        // Masque le bouton Annuler selon le paramétrage client
             if (AppContext.getInstance()
                              .getInt("LISTRELEVECPT", 0) == 1) {
                     // INVISIBLE keeps the button's space in the layout, unlike GONE.
                     findViewById(2131296617).setVisibility(View.INVISIBLE);
             }

             // Retire la demande de relevé en tête de la file d'attente
             final BufferedEventQueue queue = LanleliaApplication.eventQueue;
             Log.i(BufferedEventQueue.TAG, "removeReleveVehicule");
             // Only the head frame is removed, and only when its code is 0. The lock keeps the
             // check and the removal together.
             final List pending = queue.releveVehicleQueue;
             if (pending != null) {
                 synchronized (pending) {
                     if (!queue.releveVehicleQueue.isEmpty()
                             && queue.releveVehicleQueue.get(0).code == 0) {
                         queue.releveVehicleQueue.remove(0);
                         // Listeners are told after the removal.
                         queue.saveReleveVehicules();
                     }
                 }
             }


    }

    /**
     * Keeps the screen awake while this activity is shown
     */
    public PowerManager.WakeLock wakeLock;

    @Override
    public final void onDestroy() {
        super.onDestroy();
        wakeLock.release();
    }

    @Override
    public final void onResume() {
        super.onResume();
        LanleliaApplication.eventQueue.setState(3);
        wakeLock.acquire();
    }

    /**
     * Back is disabled on this screen.
     *
     * @see android.app.Activity#onBackPressed()
     */
    @Override
    public final void onBackPressed() {
        // Back does nothing here, so only Cancel or Validate leave the screen, and Cancel may be
        // hidden.
        return;
    }

    @Override
    public final void onPause() {
        super.onPause();
        wakeLock.release();
    }

}
