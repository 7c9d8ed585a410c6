/*
 * Shows a confirmation dialog over a title-less activity, with its content inflated from
 * nouvelefenetre. The dialog cannot be dismissed by back or an outside touch. OK is handled by
 * DialogActionListener, which receives code 0 and the inflated view. Cancel is handled by
 * DialogDismissListener. When a result for request code 1 comes back, GPS availability is checked
 * again and the activity closes.
 */
package com.lornevel.lanlelia.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.lornevel.lanlelia.R;

import app.location.gps.GpsService;

import app.lanlelia.listeners.DialogActionListener;
import app.lanlelia.listeners.DialogDismissListener;

public class DialogQuestion extends Activity {

  /** Le Constant NO_RESULT. */
  public static final int NO_RESULT = 0;

  /*
   * (non-Javadoc)
   * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
   */
  @Override
  public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

    super.onActivityResult(requestCode, resultCode, data);

    // Results for any other request code are ignored and the activity stays open.
    if (requestCode == 1) {
      GpsService.getInstance().checkLocationAvailability();
      finish();
    }
  }

  /*
   * (non-Javadoc)
   * @see android.app.Activity#onCreate(android.os.Bundle)
   */
  @Override
  public final void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);

    setContentView(R.layout.dialogquestion);

    // Inflated with no parent, so the root's layout parameters from the XML are not applied. The
    // view is also passed to the OK listener so it can read what was entered.
    final View questionView = LayoutInflater.from(this).inflate(R.layout.nouvelefenetre, null);

    // Creation de la boite de dialogue.
    final AlertDialog.Builder alert = new AlertDialog.Builder(this);

    // Paramètrage de la boite de dialogue.
    alert.setView(questionView);

    // add a dialog title
    alert.setTitle(R.string.alertDialogdoYouWantToGoOnStr);

    // the default alert icon
    alert.setIcon(android.R.drawable.ic_dialog_alert);
    // The dialog can close only through its two buttons.
    alert.setCancelable(false);

    alert.setPositiveButton("OK", new DialogActionListener(this, 0, questionView));
    alert.setNegativeButton("Annuler", new DialogDismissListener(0, this));

    alert.show();
  }
}
