/*
 * Builds the set of OAuth endpoint URLs in one of two ways. It either takes three complete URLs
 * directly, or applies three encoded paths to one base URL and tags each result with a language
 * parameter for the given locale.
 */
package org.alrilix.core.net.oauth;

import com.google.common.base.Preconditions;

import java.util.Locale;

import okhttp3.HttpUrl;

import org.alrilix.core.net.LocaleInjector;

/**
 * OAuth endpoint URLs.
 */
public abstract class OAuthConnectorUrls {
    public static OAuthConnectorUrls create(
            HttpUrl requestTokenEndpoint,
            HttpUrl accessTokenEndpoint,
            HttpUrl authorizationEndpoint) {
        return new AutoValue_OAuthConnectorUrls(requestTokenEndpoint, accessTokenEndpoint, authorizationEndpoint);
    }

    /**
     * Creates OAuth endpoint urls from url parts. A {@link LocaleInjector language code parameter} will be appended
     * based on the {@code updateLocale} param.
     */
    public static OAuthConnectorUrls fromUrlComponents(
            HttpUrl baseUrl,
            Locale updateLocale,
            String requestTokenPath,
            String accessTokenPath,
            String authorizationPath) {
        Preconditions.checkNotNull(baseUrl);
        Preconditions.checkNotNull(requestTokenPath);
        Preconditions.checkNotNull(accessTokenPath);
        Preconditions.checkNotNull(authorizationPath);
        // Each endpoint gets its own copy of the base, so scheme, host and port are shared and
        // only the path differs.
        HttpUrl request = buildUrl(baseUrl, requestTokenPath, updateLocale);
        HttpUrl access = buildUrl(baseUrl, accessTokenPath, updateLocale);
        HttpUrl authorize = buildUrl(baseUrl, authorizationPath, updateLocale);
        return create(request, access, authorize);
    }

    private static HttpUrl buildUrl(HttpUrl baseUrl, String encodedPath, Locale updateLocale) {
        // encodedPath replaces the base URL's path rather than appending to it. A base whose path
        // is /api, given the path /oauth/request, ends with /oauth/request, not
        // /api/oauth/request. OkHttp requires the path to start with a slash.
        HttpUrl url = baseUrl.newBuilder()
                .encodedPath(encodedPath)
                .build();
        return LocaleInjector.appendWithLangParam(url, updateLocale);
    }

    public abstract HttpUrl requestTokenEndpoint();

    public abstract HttpUrl accessTokenEndpoint();

    public abstract HttpUrl authorizationEndpoint();
}
