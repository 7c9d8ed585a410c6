package com.lornevel.lanlelia.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornevel.lanlelia.R;

import java.util.Date;

import listeners.SignatureClickListener;
import listeners.SignatureController;
import listeners.SignatureView;
import util.DateFormatter;

/**
 * Screen for drawing a signature for a mission. The four buttons share SignatureClickListener and
 * are told apart by an action code.
 */
public class CaptureSignature extends Activity {

  /** Identification de la mission en base en cours. */
  public String idMission = "";

  /** Etat du statut de la mission. */
  public int status = 0;

  /** signature. */
  public byte[] signatureBytes = new byte[0];

  /** Canvas de saisie de la signature. */
  public SignatureView signatureView;

  /** Le resolution en DPI de l'appareil. */
  public int metrics;

  /** container qui contient le canvas pour la signature. */
  public LinearLayout canvasContainer;

  /** Le controller. */
  public SignatureController signatureController;

  /** Le bouton clear button. */
  public Button clearButton;

  /** Le bouton save. */
  public Button saveButton;

  /** Le bouton cancel. */
  public Button cancelButton;

  /** Le bouton de confirmation de signature. */
  public Button confirmButton;
  /** zone pour afficher le titre. */
  public TextView titleView;

  /** zone pour afficher le sous-titre. */
  public TextView subtitleView;

  /** Le container layout. */
  public LinearLayout containerLayout;

  /*
   * (non-Javadoc)
   * @see android.app.Activity#onCreate(android.os.Bundle)
   */
  @Override
  public final void onCreate(final Bundle savedInstanceState) {
    // récupère la résolution du téléphone en dpi
    this.metrics = getResources().getDisplayMetrics().densityDpi;

    super.onCreate(savedInstanceState);
    // Must come before setContentView, or Android throws.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.signature_view);

    // getStringExtra gives null when the extra is absent, which replaces the "" default.
    this.idMission = getIntent().getStringExtra("idMission");

    // At 160 dpi or below, the container is forced to 240 x 240 in raw layout pixels.
    if (this.metrics <= 160) {
      final int dimension = 240;
      findViewById(R.id.signatureContainer).getLayoutParams().height = dimension;
      findViewById(R.id.signatureContainer).getLayoutParams().width = dimension;
    }

    this.titleView = ((TextView) findViewById(R.id.centerText));
    this.titleView.setText(R.string.get_signature_bloc_title);
    this.titleView.setBackgroundResource(R.drawable.buttongreybkg);

    this.subtitleView = ((TextView) findViewById(R.id.subtitle));
    this.subtitleView.setText(R.string.get_signature_bloc_subtitle);

    final TextView idMissionText = (TextView) findViewById(R.id.idMission);
    idMissionText.setText(this.idMission);

    final TextView idDateTime = (TextView) findViewById(R.id.date);
    idDateTime.setText(DateFormatter.format(new Date()));

    this.canvasContainer = ((LinearLayout) findViewById(R.id.signatureContainer));

    this.signatureView = new SignatureView(this, this);
    this.signatureView.setBackgroundColor(Color.WHITE);
    this.signatureController = new SignatureController(this, this);

    // The canvas is square, with getSignatureSize() used for both width and height.
    this.canvasContainer.addView(this.signatureView, getSignatureSize(), getSignatureSize());

    this.clearButton = (Button) findViewById(R.id.clearButton);
    this.saveButton = (Button) findViewById(R.id.saveButton);
    // Save starts disabled.
    this.saveButton.setEnabled(false);
    this.cancelButton = (Button) findViewById(R.id.cancelButton);
    this.confirmButton = (Button) findViewById(R.id.confirmeSignatureButton);
    this.containerLayout = this.canvasContainer;

    // Codes: 0 clear, 1 save, 2 cancel, 3 confirm. A listener acting on a code must keep this
    // mapping.
    this.clearButton.setOnClickListener(new SignatureClickListener(this, 0));
    this.saveButton.setOnClickListener(new SignatureClickListener(this, 1));
    this.cancelButton.setOnClickListener(new SignatureClickListener(this, 2));
    this.confirmButton.setOnClickListener(new SignatureClickListener(this, 3));
  }

  /**
   * renvoie la taille de la signature en pixels écran.
   *
   * @return int la taille de la signature en pixels écran.
   */
  public final int getSignatureSize() {
    float scale = getApplicationContext().getResources().getDisplayMetrics().density;
    final int dimension = 300;

    // Converts 300 dp to pixels, rounding to nearest. At density 1.5 this gives 450.5, which
    // becomes 450. At 2.625 it gives 788.
    return (int)((dimension * scale) + 0.5);
  }

  /**
   * convertit une taille en pixels écran en dp.
   *
   * @param px
   *          the px
   *
   * @return int
   */
  public final int pxToDp(final int px) {
    float scale = getApplicationContext().getResources().getDisplayMetrics().density;

    // Inverse of getSignatureSize. At density 1.5, 450 px gives 300.5, which becomes 300. Adding
    // 0.5 before truncating rounds only non-negative inputs correctly.
    return (int)((px / scale) + 0.5);
  }

  /*
   * (non-Javadoc)
   * @see android.app.Activity#onDestroy()
   */
  @Override
  public final void onDestroy() {
    Log.w("GetSignature", "onDestroy");
    super.onDestroy();
  }
}
