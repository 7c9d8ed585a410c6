package com.lornevel.lanlelia.activity;

import android.content.ContentValues;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.lornevel.lanlelia.R;

import util.AppContext;

import java.util.Calendar;

import app.model.Stamp;

import app.storage.NoteDao;

import store.MissionSaveLock;

public class Pressaisis_Nouveau extends StartupActivity implements
        OnClickListener {

    public Stamp newMessage = null;

    /**
     * Select the button pressed :
     *
     * - "Cancel" button closes the screen
     * - "Save" button gets the typed text and stores the message
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
        case 2131296423:
            finish();
            break;

        case 2131296433:
            // Nothing checks the text, so an empty field saves an empty message.
            newMessage.value = ((TextView) findViewById(R.id.nv_Message))
                    .getText().toString();
            newMessage.issuedAt = Calendar.getInstance().getTime();

            // The shared lock is created on first use by whichever code reaches it first.
            if (MissionSaveLock.instance == null) {
                MissionSaveLock.instance = new MissionSaveLock();
            }
            // Inserts are serialized with other code that synchronizes on
            // MissionSaveLock.instance.
            synchronized (MissionSaveLock.instance) {
                AppContext.getInstance();
                final NoteDao noteDao = AppContext.getNoteDao();
                final ContentValues values = new ContentValues();
                // DHCreate holds epoch milliseconds, the same form the import in Pressaisis
                // writes.
                values.put("DHCreate", newMessage.issuedAt.getTime());
                values.put("contenu", newMessage.value);
                noteDao.db.insert("Pressaisis", "Pressaisis", values);
            }
            finish();
            break;
        }
    }

    /**
     * When the activity is created, the XML is set and the buttons are
     * listened to
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492903);

        // Le bouton retour produit n'est pas utilisé sur cet écran
        final View productReturnButton = findViewById(R.id.bouton_retours_produits);
        // Both hidden and disabled, so the button neither shows nor reacts.
        productReturnButton.setVisibility(View.GONE);
        productReturnButton.setEnabled(false);
        ((TextView) findViewById(R.id.fonction_activity)).setText(2131689598);

        // button setting for save message
        final View btnValider = findViewById(2131296433);
        btnValider.setOnClickListener(this);

        // button setting for cancel
        final View btnAnnuler = findViewById(2131296423);
        btnAnnuler.setOnClickListener(this);

        // Created here so Save always has an object to fill.
        newMessage = new Stamp();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

}
