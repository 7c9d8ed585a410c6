package com.lornevel.lanlelia.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import app.core.ServiceStarter;

/**
 * Forwards the intent data to a service action, launches an external app when data is present, and
 * always finishes at once.
 */
public class Navigation extends Activity {

  /** The Constant TAG. */
  private final static String TAG = Navigation.class.toString();

  /*
   * (non-Javadoc)
   * @see android.app.Activity#onCreate(android.os.Bundle)
   */
  @Override
  public final void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Retrieve the activity intent.
    final Uri data = getIntent().getData();

    // Without data the service still starts, with null data, but no external app is launched.
    if (data == null) {
      // On API 26 and above, ServiceStarter.start is tried first. Any exception falls back to a plain
      // startService.
      if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        try {
          ServiceStarter.start(this, new android.content.Intent("com.lornevel.lanlelia.benavrnc", data));
        }
        catch (final Exception e) {
          startService(new android.content.Intent("com.lornevel.lanlelia.benavrnc", data));

          e.printStackTrace();
        }
      }
      else {
        startService(new android.content.Intent("com.lornevel.lanlelia.benavrnc", data).setPackage(getPackageName()));
      }
    }
    else {
      if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        try {
          ServiceStarter.start(this, new android.content.Intent("com.lornevel.lanlelia.benavrnc", data));
        }
        catch (final Exception e) {
          startService(new android.content.Intent("com.lornevel.lanlelia.benavrnc", data));

          e.printStackTrace();
        }
      }
      else {
        startService(new android.content.Intent("com.lornevel.lanlelia.benavrnc", data).setPackage(getPackageName()));
      }

      // lancement de l'application Benav.
      // Returns null when the package is absent or has no launch entry, and then nothing is
      // started.
      final Intent intent = getPackageManager().getLaunchIntentForPackage("com.benomad.android.benav");

      if (intent != null) {
        startActivity(intent);
      }
    }

    finish();
  }
}
