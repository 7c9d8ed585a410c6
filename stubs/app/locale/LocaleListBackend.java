// Stand-in for a renamed AndroidX core internal (what LocaleListCompat wraps): only the members this app's folded library code calls.
package app.locale;

import java.util.Locale;

public interface LocaleListBackend {
    Object getLocaleList();

    Locale get(int index);

    boolean isEmpty();

    int size();

    String getLanguageTags();
}
