/*
 * Main screen of the app, a hub whose buttons all go through a single onClick that switches on the
 * view id. It shows a fixed version string, the stored driver and teammate codes, and a start/stop
 * button for the background services. It also draws a QR code of the device IMEI. The static
 * instanceCount keeps one live instance: onCreate increments it, onDestroy decrements it, and any
 * extra instance finishes at once. The start/stop button's look comes from serviceRunning and
 * "START_COM" in onCreate and onResume, and from toggling alarmsEnabled in onClick.
 */
package com.lornevel.lanlelia.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lornevel.lanlelia.LanleliaApplication;
import com.lornevel.lanlelia.R;
import com.lornevel.socket.LornevelProtocol;

import app.location.LocationHandler;

import resolution.ActivityResultHandler;

import util.AppContext;

public class LanleliaWeb extends StartupActivity implements View.OnClickListener {

  /** The Constant TAG. */
  public final static String TAG = LanleliaWeb.class.toString();

  /** Nombre d'instances de l'activité. */
  public static int instanceCount = 0;

  /** The request code. */
  public final int requestCode = 1;

  /** The qr code bitmap. */
  public Bitmap qrCodeBitmap = null;

  /** Width and height asked of the QR code writer, in pixels; it scales the code up to fill them. */
  private static final int QR_CODE_SIZE = 500;

  /** The location handler. */
  public final LocationHandler locationHandler = new LocationHandler(this, 16);

  /* (non-Javadoc)
   * @see android.view.View.OnClickListener#onClick(android.view.View)
   */
  @Override
  public void onClick(final View v) {

    // A single variable is reused for whichever intent the clicked case builds.
    Intent intent = null;

    switch(v.getId()) {

    case R.id.importRoute:
      // Opens the store URL held in resources. If no app can handle it, a toast shows the
      // exception message, and only when that message is non-null.
      intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.BENAV_GOOGLE_PLAY_URL)));
      try {
        startActivity(intent);
      }
      catch (final ActivityNotFoundException e) {
        if(e.getMessage() != null) {
          Toast.makeText(LanleliaApplication.appContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }
      }
      break;

    case R.id.infoGPSYgps:
      PackageManager pkg_mgr = getPackageManager();
      // Tries the first GPS app package, then the second. If neither can be launched, the click
      // does nothing.
      intent = pkg_mgr.getLaunchIntentForPackage("com.yunnanexplorer.android.ygps");

      if (intent != null) {
        startActivity(intent);
      }
      else {
        intent = pkg_mgr.getLaunchIntentForPackage("com.yunnanexplorer.android.gps.sats");
        if (intent != null) {
          startActivity(intent);
        }
      }
      break;

    case R.id.appelContactsButton:

      Intent dialerIntent = null;

      try {
        // ACTION_DIAL without a number opens an empty dialer. If that throws, the contact manager
        // package is launched instead, and when it is also absent nothing happens.
        dialerIntent = new Intent(Intent.ACTION_DIAL);
        startActivity(dialerIntent);
      }
      catch (final Exception e) {
        pkg_mgr = getPackageManager();
        dialerIntent = pkg_mgr.getLaunchIntentForPackage("com.lornevel.contactmanager");

        if (dialerIntent != null) {
          startActivity(dialerIntent);
        }
      }
      break;

    case R.id.Audit_Maj_Button:
      final Button auditButton = (Button) v;
      // The button toggles the services. When enabled, the flag is cleared, the services stop and
      // the green start button is shown. Otherwise the flag is set and the services started. On
      // success an alarm is scheduled and the magenta stop button is shown, or the button is
      // hidden entirely when "START_COM" is false.
      if (LanleliaApplication.alarmsEnabled) {

        // Désactivation de la fonction.
        LanleliaApplication.alarmsEnabled = false;

        // Deconnexion.
        LanleliaApplication.getInstance().stopServices();

        auditButton.setVisibility(View.VISIBLE);
        auditButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.green_button_layout));
        auditButton.setText(R.string.marche_button_str);

      }
      else {
        // activation de la fonction.
        LanleliaApplication.alarmsEnabled = true;

        // Connexion.
        if (LanleliaApplication.getInstance().startServices()) {
          LanleliaApplication.getInstance().scheduleAlarm();

          // suivant si les communications sont activées.
          AppContext.getInstance();
          if (AppContext.prefs.getBoolean("START_COM", true)) {

            auditButton.setVisibility(View.VISIBLE);
            auditButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.magenta_button_layout));
            auditButton.setText(R.string.arret_button_str);
          }
          else {
            auditButton.setVisibility(View.GONE);
          }
        }
        else {
          // Starting failed, so the flag goes back to false and the button keeps its start look
          // for another try.
          LanleliaApplication.alarmsEnabled = false;
        }
      }
      break;

    case R.id.priseServiceButton:
      // récuperation du code chauffeur pour déterminer l'activité à lancer
      AppContext.getInstance();
      // With no stored driver code the service-start screen opens. With a code, the end-of-service
      // flow is handed to an ActivityResultHandler using request code 1. Its reference is dropped,
      // so all its work must begin in its constructor.
      if (AppContext.prefs.getString("CODE_CHAUFFEUR", "").equals("")) {
        intent = new Intent(this, Prise_De_Service.class);
        startActivity(intent);
      }
      else {
        new ActivityResultHandler(this, locationHandler, getResources().getString(R.string.alertDialogCancelStr),
                getResources().getString(R.string.alertDialogTheServiceMustEndStr), this.requestCode);
      }
      break;

    case R.id.informationsUtiles:
      // Opens the confirmation dialog activity.
      intent = new Intent(this, DialogQuestion.class);
      startActivity(intent);
      break;

    default:
      break;
    }
  }

  /*
   * (non-Javadoc)
   * @see android.app.Activity#onCreate(android.os.Bundle)
   */
  @Override
  public final void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.neithweb);

    // affiche le numéro de version de l'application.
    final TextView version = (TextView) findViewById(R.id.version_text);
    // The version shown is this fixed string, not read from the installed package.
    version.setText("8.34.0.2");

    // The counter is raised before the duplicate check, so a second launch makes it 2 and that
    // instance finishes. Its onDestroy then brings the count back to 1.
    LanleliaWeb.instanceCount++;

    // permet de revenir en arrière à partir d'une autre intention
    if ((getIntent() != null) && (getIntent().getIntExtra("back_to_top", 0) != 0)) {
      // A non-zero "back_to_top" extra forces the count to 1, so this instance survives even if
      // another one is still alive.
      LanleliaWeb.instanceCount = 1;
    }

    // Détecte la présence d'une autre instance de l'activité
    if (LanleliaWeb.instanceCount > 1) {
      // Exit the current activity
      finish();
      // Return so a finishing duplicate sets up no views or listeners.
      return;
    }

    final Button importRoute = (Button) findViewById(R.id.importRoute);
    AppContext.getInstance();

    // masque le bouton si le serveur a été trouvé
    if (AppContext.prefs.getBoolean("SERVEUR_TROUVE", false)) {
      importRoute.setVisibility(View.GONE);
    }
    else {
      importRoute.setOnClickListener(this);
    }

    // lancement de l'appli. GPS et check de sa présence.
    final Button infoGPSYgps = (Button) findViewById(R.id.infoGPSYgps);
    infoGPSYgps.setOnClickListener(this);

    final Button appelContactsButton = (Button) findViewById(R.id.appelContactsButton);
    appelContactsButton.setOnClickListener(this);

    final Button Audit_Maj_Button = (Button) findViewById(R.id.Audit_Maj_Button);
    Audit_Maj_Button.setOnClickListener(this);

    final Button informationsUtilesButton = (Button) findViewById(R.id.informationsUtiles);
    informationsUtilesButton.setOnClickListener(this);

    ((Button) findViewById(R.id.priseServiceButton)).setOnClickListener(this);

    AppContext.getInstance();
    // When the flag is false, these views keep their visibility from the layout.
    if (AppContext.prefs.getBoolean("PRISEDESERVICE", false)) {
      (findViewById(R.id.idPriseServiceViews)).setVisibility(View.VISIBLE);
    }

    // The same button logic runs again in onResume; both copies must be kept in step.
    if (LanleliaApplication.getInstance().serviceRunning) {

      AppContext.getInstance();

      // suivant si les communications sont activées.
      if (AppContext.prefs.getBoolean("START_COM", true)) {
        Audit_Maj_Button.setVisibility(View.VISIBLE);
        Audit_Maj_Button.setBackgroundDrawable(getResources().getDrawable(R.drawable.magenta_button_layout));
        Audit_Maj_Button.setText(R.string.arret_button_str);
      }
      else {
        Audit_Maj_Button.setVisibility(View.GONE);
      }
    }
    else {
      Audit_Maj_Button.setVisibility(View.VISIBLE);
      Audit_Maj_Button.setBackgroundDrawable(getResources().getDrawable(R.drawable.green_button_layout));
      Audit_Maj_Button.setText(R.string.marche_button_str);
    }

    // récupérer l'ImageView
    final ImageView image = (ImageView) findViewById(R.id.qrcode_view);

    // récupérer l'IMEI et le transcrire en qrcode
    final String imei = LornevelProtocol.getImei();

    Bitmap bitmap = null;

    // un échec de l'encodage laisse le bitmap à null
    encode: {
      // The labeled block lets a failed encode break out past the pixel conversion, so bitmap
      // stays null.
      BitMatrix bitMatrix = null;
      try {
        bitMatrix = new QRCodeWriter().encode(imei, BarcodeFormat.QR_CODE, QR_CODE_SIZE, QR_CODE_SIZE);
      }
      catch (final Exception e1) {
        // Any encoding exception leaves the image view showing what the layout gave it.
        break encode;
      }
      final int w = bitMatrix.getWidth();
      final int h = bitMatrix.getHeight();
      // One int per pixel, stored row by row. For example, with w = 500 the pixel at x = 3, y = 2
      // sits at index 2 * 500 + 3 = 1003.
      final int[] pixels = new int[w * h];
      for (int yi = 0; yi < h; yi++) {
        final int offset = yi * w;
        for (int xi = 0; xi < w; xi++) {
          // Dark modules become opaque black. Light modules become 0xFFFFFF, whose alpha byte is
          // zero, so they are fully transparent and the view's background shows through.
          pixels[offset + xi] = bitMatrix.get(xi, yi) ? 0xff000000 : 0xFFFFFF;
        }
      }
      // Both colours used fit exactly in ARGB_4444, so the 4-bit-per-channel format loses nothing
      // here.
      bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
      bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    this.qrCodeBitmap = bitmap;

    if (this.qrCodeBitmap != null) {
      image.setImageBitmap(this.qrCodeBitmap);
    }
  }

  /*
   * (non-Javadoc)
   * @see com.lornevel.lanlelia.activity.StartupActivity#onDestroy()
   */
  @Override
  public final void onDestroy() {
    super.onDestroy();
    // The guard keeps the count from going below zero, for example after a "back_to_top" reset.
    if (LanleliaWeb.instanceCount > 0) {
      LanleliaWeb.instanceCount--;
    }
  }

  /*
   * (non-Javadoc)
   * @see com.lornevel.lanlelia.activity.StartupActivity#onPause()
   */
  @Override
  public final void onPause() {
    super.onPause();
    Log.i(LanleliaWeb.TAG, "onPause");
  }

  /*
   * (non-Javadoc)
   * @see com.lornevel.lanlelia.activity.StartupActivity#onResume()
   */
  @Override
  public final void onResume() {
    super.onResume();

    // Affiche les codes chauffeurs.
    final TextView codeChauffeur = (TextView) findViewById(R.id.code_chauffeur_value);
    AppContext.getInstance();
    // The codes are re-read on every resume so edits made while another screen was on top are
    // shown.
    codeChauffeur.setText(AppContext.prefs.getString("CODE_CHAUFFEUR", ""));

    final TextView codeEquipier = (TextView) findViewById(R.id.code_equipier_value);
    AppContext.getInstance();
    codeEquipier.setText(AppContext.prefs.getString("CODE_EQUIPIER", ""));

    AppContext.getInstance();
    // A non-empty driver code shows the six code views and labels the service button as ending the
    // service. An empty code hides them with GONE so they take no space.
    if (!AppContext.prefs.getString("CODE_CHAUFFEUR", "").equals("")) {
      findViewById(R.id.code_chauffeur_textview).setVisibility(View.VISIBLE);
      findViewById(R.id.separateurView).setVisibility(View.VISIBLE);
      findViewById(R.id.code_chauffeur_value).setVisibility(View.VISIBLE);
      findViewById(R.id.code_equipier_value).setVisibility(View.VISIBLE);
      findViewById(R.id.code_equipier_textView).setVisibility(View.VISIBLE);
      findViewById(R.id.separateurView2).setVisibility(View.VISIBLE);
      final Button priseServiceButton = (Button) findViewById(R.id.priseServiceButton);
      priseServiceButton.setText(this.getString(R.string.finirUnServiceStr));
    }
    else {
      findViewById(R.id.code_chauffeur_textview).setVisibility(View.GONE);
      findViewById(R.id.separateurView).setVisibility(View.GONE);
      findViewById(R.id.code_chauffeur_value).setVisibility(View.GONE);
      findViewById(R.id.code_equipier_value).setVisibility(View.GONE);
      findViewById(R.id.code_equipier_textView).setVisibility(View.GONE);
      findViewById(R.id.separateurView2).setVisibility(View.GONE);
      final Button priseServiceButton = (Button) findViewById(R.id.priseServiceButton);
      priseServiceButton.setText(this.getString(R.string.alertDialogCancelStr));
    }

    final Button Audit_Maj_Button = (Button) findViewById(R.id.Audit_Maj_Button);

    // Mirrors onCreate, so the button matches service state after returning from other screens.
    if (LanleliaApplication.getInstance().serviceRunning) {
      AppContext.getInstance();

      // suivant si les communications sont activées.
      if (AppContext.prefs.getBoolean("START_COM", true)) {
        Audit_Maj_Button.setVisibility(View.VISIBLE);
        Audit_Maj_Button.setBackgroundDrawable(getResources().getDrawable(R.drawable.magenta_button_layout));
        Audit_Maj_Button.setText(R.string.arret_button_str);
      }
      else {
        Audit_Maj_Button.setVisibility(View.GONE);
      }
    }
    else {
      Audit_Maj_Button.setVisibility(View.VISIBLE);
      Audit_Maj_Button.setBackgroundDrawable(getResources().getDrawable(R.drawable.green_button_layout));
      Audit_Maj_Button.setText(R.string.marche_button_str);
    }
  }
}
