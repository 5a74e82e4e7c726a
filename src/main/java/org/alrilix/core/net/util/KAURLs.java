package org.alrilix.core.net.util;

import java.util.List;
import java.util.Locale;

import okhttp3.HttpUrl;

import org.alrilix.core.util.Locales;
import org.alrilix.core.zerorating.models.ZeroRatingStatus;

/**
 * Links to pages of the web site, on the host for the user's language.
 */
public final class KAURLs {
    private KAURLs() {}

    public static HttpUrl toHttpUrl(Locale locale, List<String> pathSegments) {
        return toHttpUrl(locale, ZeroRatingStatus.create(false), pathSegments);
    }

    /**
     * On a zero-rated network the link points at the zero-rated host, whose traffic is free.
     */
    public static HttpUrl toHttpUrl(
            Locale locale, ZeroRatingStatus zeroRatingStatus, List<String> pathSegments) {
        HttpUrl.Builder builder = new HttpUrl.Builder()
                .scheme("https")
                .host(Locales.getAuthorityForLocale(locale, zeroRatingStatus.isOnZeroRatedNetwork()));
        for (String pathSegment : pathSegments) {
            builder.addPathSegment(pathSegment);
        }
        return builder.build();
    }

    /**
     * Whether the URL is on a zero-rated host, of any language. A null URL (one that did not
     * parse) is not.
     */
    public static boolean isZeroRated(HttpUrl url) {
        String zeroRatedHost = Locales.getAuthorityForLocale(Locales.LOCALE_ENGLISH, true);
        String zeroRatedDomain = zeroRatedHost.substring(zeroRatedHost.indexOf('.') + 1);
        return url != null && url.host().endsWith("." + zeroRatedDomain);
    }
}
