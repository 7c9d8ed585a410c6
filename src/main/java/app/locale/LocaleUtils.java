package app.locale;

import app.text.LocaleScripts;

import java.util.Locale;

public abstract class LocaleUtils {
  public static final Locale[] PSEUDO_LOCALES = {new Locale("en", "XA"), new Locale("ar", "XB")};

  public static Locale parseLocale(String tag) {
    return Locale.forLanguageTag(tag);
  }

  /** Check whether two locales are the same or they belong to the same language in such a case that they are either non-region-specific or share same region. */
  public static boolean isSameLocale(Locale locale1, Locale locale2) {
    if (locale1.equals(locale2)) {
      return true;
    }
    if (!locale1.getLanguage().equals(locale2.getLanguage())) {
      return false;
    }
    // A pseudo-locale matches only itself, through equals above, never another locale of its
    // language.
    for (Locale pseudoLocale : PSEUDO_LOCALES) {
      if (pseudoLocale.equals(locale1)) {
        return false;
      }
    }
    for (Locale pseudoLocale : PSEUDO_LOCALES) {
      if (pseudoLocale.equals(locale2)) {
        return false;
      }
    }
    String script1 = LocaleScripts.getScript(locale1);
    // With no script, a region-less locale1 matches any region of locale2, but not the reverse.
    // The check is not symmetric.
    if (script1.isEmpty()) {
      String locale1Region = locale1.getCountry();
      return locale1Region.isEmpty() || locale1Region.equals(locale2.getCountry());
    }
    // Once locale1 has a script, only scripts are compared and regions are ignored.
    String script2 = LocaleScripts.getScript(locale2);
    return script1.equals(script2);
  }
}
