package com.lornevel.lanlelia.activity;

import android.os.Bundle;

import ui.ContextCallback;
import ui.SavedStateCallback;
import ui.ThemedActivity;

public class RestartActivity extends ThemedActivity {

    public RestartActivity() {
        // Registers the saved-state provider and the context listener
        savedStateController.registry.registerProvider("androidx:appcompat", new SavedStateCallback(this));
        addContextListener(new ContextCallback(this));
    }

    // Closes itself as soon as it is created
    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Finishes as soon as it is created, with no view set.
        this.finish();

    }

}
