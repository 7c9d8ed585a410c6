// Stand-in for a renamed AndroidX core internal (makes the platform LocaleList, API 24 and up): only the members this app's folded library code calls.
package app.locale;

import android.os.LocaleList;

import java.util.Locale;

public final class LocaleListFactory {
    public static Object create(Locale[] locales) {
        return new LocaleList(locales);
    }
}
