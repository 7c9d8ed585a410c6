// Stand-in for a renamed AndroidX core internal (the locale list for APIs before 24): only the members this app's folded library code calls.
package app.locale;

import java.util.Arrays;
import java.util.Locale;

public final class ArrayLocaleList implements LocaleListBackend {
    public final Locale[] locales;

    public ArrayLocaleList(Locale[] locales) {
        // Duplicate locales are kept, and a null element is not rejected here. AndroidX's
        // LocaleListCompatWrapper drops duplicates and throws NullPointerException for a null
        // locale.
        this.locales = locales.clone();
    }

    @Override
    public Object getLocaleList() {
        return null;
    }

    @Override
    public Locale get(int index) {
        return index >= 0 && index < locales.length ? locales[index] : null;
    }

    @Override
    public boolean isEmpty() {
        return locales.length == 0;
    }

    @Override
    public int size() {
        return locales.length;
    }

    @Override
    public String getLanguageTags() {
        StringBuilder tags = new StringBuilder();
        for (Locale locale : locales) {
            tags.append(tags.length() > 0 ? "," : "").append(locale.toLanguageTag());
        }
        return tags.toString();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ArrayLocaleList && Arrays.equals(locales, ((ArrayLocaleList) other).locales);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(locales);
    }
}
