/*
 * Shows a password dialog for the package named in the "package" extra, after a short toast with
 * that name. The dialog body is a separately inflated view whose label shows the package name. OK
 * and Cancel hand control to DialogActionListener and DialogDismissListener, which both receive
 * this activity.
 */
package com.lornevel.lanlelia.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.lornevel.lanlelia.R;

import app.lanlelia.listeners.DialogActionListener;
import app.lanlelia.listeners.DialogDismissListener;

public class ProtectQuestion extends Activity {

    public String packageName = "";


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(2131492900);

        Intent intent = getIntent();
        // Null when the extra is absent; the toast then shows "null".
        packageName = intent.getStringExtra("package");

        final LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated without a parent so it can become the dialog's content view.
        final View loginView = inflater.inflate(2131492897, null);

        ((TextView) loginView.findViewById(R.id.textUlogin)).setText(packageName);
        Toast.makeText(getApplicationContext(),
                "KILL APP : " + packageName,

                Toast.LENGTH_SHORT).show();

        // Asks for the password before going on
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(loginView);
        builder.setTitle("Demande de mot de passe");
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        // Gets the inflated view, so this listener can read the dialog's fields.
        builder.setPositiveButton("OK", new DialogActionListener(this, 1, loginView));


        builder.setNegativeButton("Annuler", new DialogDismissListener(2, this));
        builder.show();
    }

}
