package base;

import android.app.Application;

/** The application's base class. */
public class AppBase extends Application {
}
