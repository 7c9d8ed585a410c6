package com.lornevel.lanlelia.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;
import android.widget.Toast;

import com.lornevel.lanlelia.R;
import com.lornevel.socket.LornevelProtocol;

import util.AppContext;

/**
 * Start of service : the driver and co-driver codes are entered and sent.
 */
public class Prise_De_Service extends StartupActivity implements OnClickListener {

    /**
     * Action about the button
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
        case 2131296424:
            finish();
            break;

        case 2131296434:

            // if the driver field is not completed show a warning
            if (((TextView) findViewById(R.id.textDriver)).getText().toString()
                    .trim().equals("")) {
                Toast.makeText(this, getString(2131689520),
                        Toast.LENGTH_LONG).show();
                return;
            }

            // Mémorisation des informations chauffeur pour le prochain démarrage
            // de l'application
            AppContext.getInstance().putString("CODE_CHAUFFEUR",
                    ((TextView) findViewById(R.id.textDriver)).getText()
                            .toString());

            // Both codes are stored untrimmed, and the co-driver code is stored even when empty.
            AppContext.getInstance().putString("CODE_EQUIPIER",
                    ((TextView) findViewById(R.id.textCoDriver)).getText()
                            .toString());

            // Envoi de la demande de login sur le Lomacoprotocole
            LornevelProtocol.getMessageSender().sendAccountInfo(
                    ((TextView) findViewById(R.id.textDriver)).getText()
                            .toString(),
                    ((TextView) findViewById(R.id.textCoDriver)).getText()
                            .toString(), "D");

            // Closes right after the request is handed over, without waiting for a reply.
            finish();
            break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492918);

        // button setting for cancel
        final View btnAnnuler = findViewById(2131296424);
        btnAnnuler.setOnClickListener(this);

        // button setting for validate
        final View btnValider = findViewById(2131296434);
        btnValider.setOnClickListener(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

}
