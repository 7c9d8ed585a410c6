/*
 * Adapts the platform LocaleList to LocaleListBackend by forwarding each query, as well as
 * toString, toLanguageTags and hashCode, straight to the wrapped list.
 */
package app.locale;

import android.os.LocaleList;

import java.util.Locale;

public final class LocaleListPlatformWrapper implements LocaleListBackend {
  public final LocaleList mLocaleList;

  /**
   * The argument is cast on entry, so anything other than a LocaleList fails here with a
   * ClassCastException.
   */
  public LocaleListPlatformWrapper(final Object localeList) {
    mLocaleList = (LocaleList) localeList;
  }

  @Override
  public final Object getLocaleList() {
    return mLocaleList;
  }

  @Override
  public final Locale get(final int index) {
    return mLocaleList.get(index);
  }

  @Override
  public final boolean isEmpty() {
    return mLocaleList.isEmpty();
  }

  @Override
  public final int size() {
    return mLocaleList.size();
  }

  @Override
  public final String toString() {
    return mLocaleList.toString();
  }

  @Override
  public final String getLanguageTags() {
    return mLocaleList.toLanguageTags();
  }

  @Override
  public final boolean equals(final Object other) {
    // Compares the other backend's underlying list with this one through b_2.o.
    return com.huawei.location.sdm.b_2.o(((LocaleListBackend) other).getLocaleList(), mLocaleList);
  }

  @Override
  public final int hashCode() {
    return mLocaleList.hashCode();
  }
}
