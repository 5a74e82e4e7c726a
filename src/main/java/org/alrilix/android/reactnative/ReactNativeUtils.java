package org.alrilix.android.reactnative;

import android.os.Bundle;

import com.google.common.base.Optional;

import java.util.Locale;

import org.alrilix.android.net.UserAgent;
import org.alrilix.core.tracking.models.ConversionExtras;
import org.alrilix.core.user.UserManager;
import org.alrilix.core.user.models.User;

public final class ReactNativeUtils {
    /**
     * Props every React Native screen starts with: the locale, the user agent, the active user's
     * kaid (absent when nobody is signed in) and where the user came from.
     */
    public static Bundle getLaunchOptions(
            UserManager userManager,
            Locale locale,
            UserAgent userAgent,
            ConversionExtras.Referrer referrer) {
        Bundle bundle = new Bundle();
        bundle.putString("locale", toRNLocale(locale));
        bundle.putString("userAgent", userAgent.value);
        Optional<User> activeUser = userManager.getActiveUser().toBlocking().first();
        if (activeUser.isPresent()) {
            bundle.putString("kaid", activeUser.get().kaid());
        }
        bundle.putString("navigationContext", referrer.name);
        return bundle;
    }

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
