/*
 * Screen shown before the first location permission request. Its two buttons get
 * LocationResultClickListener instances of kinds 0 and 1, which return the screen's result.
 */
package com.lornevel.lanlelia.activity;

import android.os.Bundle;
import android.view.Window;

import app.lanlelia.listeners.LocationResultClickListener;

import base.BaseActivity;

import com.lornevel.lanlelia.R;

/**
 * Explains, before the first location permission request, why the app needs the position. Continue
 * returns result 1 (the permission requests follow), Quit and Back return 0 (StartupActivity then
 * closes the app).
 */
public class LocationInformationActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.location_information);
        // Both buttons share one listener class, told apart by the kind number.
        findViewById(R.id.locationInfoAccept).setOnClickListener(
                new LocationResultClickListener(this, 0));
        findViewById(R.id.locationInfoRefuse).setOnClickListener(
                new LocationResultClickListener(this, 1));
    }
}
