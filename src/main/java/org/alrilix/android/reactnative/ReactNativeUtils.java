package org.alrilix.android.reactnative;

import java.util.Locale;

public final class ReactNativeUtils {
    /**
     * Joins language and country with an underscore, so a US English locale gives "en_US". With an
     * empty country only the language is returned, e.g. "en". A null locale throws.
     */
    public static String toRNLocale(Locale locale) {
        String language = locale.getLanguage();
        String country = locale.getCountry();
        if (!country.isEmpty()) {
            return language + "_" + country;
        } else {
            return language;
        }
    }
}
