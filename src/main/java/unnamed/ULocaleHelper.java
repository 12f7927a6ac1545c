/*
 * Static wrappers over android.icu.util.ULocale. The two methods that take Object cast it, so
 * passing anything that is not a ULocale throws ClassCastException.
 */
package unnamed;

import android.icu.util.ULocale;

import java.util.Locale;

public abstract class ULocaleHelper {
    public ULocaleHelper() {
        super();
    }

    public static ULocale addLikelySubtags(Object locale) {
        return ULocale.addLikelySubtags(((ULocale)locale));
    }

    public static ULocale forLocale(Locale locale) {
        return ULocale.forLocale(locale);
    }

    public static String getScript2(Object locale) {
        return ((ULocale)locale).getScript();
    }
}
