/*
 * Adds a lang query parameter, built from the locale given at construction, to each request that
 * lacks one. This way the server receives a language without every endpoint declaring it.
 */
package org.alrilix.core.net;

import java.io.IOException;
import java.util.Locale;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.alrilix.core.util.Locales;

public final class LocaleInjector implements Interceptor {

    private final Locale mLocale;

    public LocaleInjector(Locale locale) {
        mLocale = locale;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request oldRequest = chain.request();

        HttpUrl url = oldRequest.url();
        // Only the parameter name is checked, so a URL already carrying lang, even an empty one as
        // in ?lang=, is sent unchanged. This guard matters because addQueryParameter would
        // otherwise append a second lang.
        if (url.queryParameterNames().contains("lang")) {
            return chain.proceed(oldRequest);
        } else {
            HttpUrl augmentedUrl = appendWithLangParam(url, mLocale);

            Request newRequest = oldRequest
                    .newBuilder()
                    .url(augmentedUrl)
                    .build();

            return chain.proceed(newRequest);
        }
    }

    public static HttpUrl appendWithLangParam(HttpUrl original, Locale locale) {
        String localeString = Locales.getLocaleString(locale);
        return original
                .newBuilder()
                .addQueryParameter("lang", localeString)
                .build();
    }
}
