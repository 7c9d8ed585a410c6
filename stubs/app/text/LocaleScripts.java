// Stand-in for a renamed AndroidX core internal (a locale's script): only the members this app's folded library code calls.
package app.text;

import java.util.Locale;

public final class LocaleScripts {
    public static String getScript(Locale locale) {
        return locale.getScript();
    }
}
