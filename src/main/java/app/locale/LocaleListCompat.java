/*
 * Builds locale lists behind a LocaleListBackend. It chooses a platform-backed implementation on
 * API level N and above and an array-backed one below it. Comma-separated language tags are parsed
 * one by one through LocaleUtils.parseLocale and then go through the same factory. Equality,
 * hashing and text all defer to the backend.
 */
package app.locale;

import android.os.Build;

import java.util.Locale;

public final class LocaleListCompat {
  public final LocaleListBackend mImpl;

  public LocaleListCompat(LocaleListBackend impl) {
    mImpl = impl;
  }

  public static LocaleListCompat forLocales(Locale... locales) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      return new LocaleListCompat(new LocaleListPlatformWrapper(LocaleListFactory.create(locales)));
    } else {
      return new LocaleListCompat(new ArrayLocaleList(locales));
    }
  }

  public static LocaleListCompat forLanguageTags(String tags) {
    if (tags == null || tags.isEmpty()) {
      return EMPTY;
    }
    // A limit of -1 keeps trailing empty segments, so "en,fr," gives three entries, not two.
    String[] tagArray = tags.split(",", -1);
    final int len = tagArray.length;
    Locale[] localeArray = new Locale[len];
    for (int i = 0; i < len; i++) {
      localeArray[i] = LocaleUtils.parseLocale(tagArray[i]);
    }
    return forLocales(localeArray);
  }

  public static final LocaleListCompat EMPTY = forLocales();

  @Override
  public boolean equals(Object other) {
    return other instanceof LocaleListCompat && mImpl.equals(((LocaleListCompat) other).mImpl);
  }

  @Override
  public int hashCode() {
    return mImpl.hashCode();
  }

  @Override
  public String toString() {
    return mImpl.toString();
  }
}
