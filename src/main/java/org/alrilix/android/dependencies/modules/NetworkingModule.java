/*
 * Builds the app's HTTP stack. A cookie store and policy feed one CookieManager, and four OkHttp
 * clients differ by cached data type. The user agent and the OAuth pieces are built on the default
 * client. Every client goes through cachingOkHttpClient, which adds the User-Agent header and
 * picks a per-type cache directory. Only the default client gets the cookie jar, so the OAuth
 * connector shares its cookies while download, video and image requests send none. The debug host
 * preference decides both the API base URL and which OAuth consumer values are used.
 */
package org.alrilix.android.dependencies.modules;

import org.alrilix.core.net.oauth.OAuthConnectorUrls;
import java.util.Map;
import java.util.HashMap;
import android.content.Context;

import com.github.gist.franmontiel.PersistentCookieStore;
import com.google.common.base.Optional;

import java.io.File;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.CookieStore;
import java.util.Locale;

import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;

import org.alrilix.android.database.ThumbnailUrlCacheFactory;
import org.alrilix.android.net.UserAgent;
import org.alrilix.android.net.WebViewConfigurator;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.net.AlwaysFailInterceptor;
import org.alrilix.core.net.CachedDataType;
import org.alrilix.core.net.CachedDataTypes;
import org.alrilix.core.net.CachingOkHttpClient;
import org.alrilix.core.net.api.ApiBaseUrl;
import org.alrilix.core.net.oauth.KhanAcademyOAuthConnector;
import org.alrilix.core.net.oauth.OAuthConnectorResources;
import org.alrilix.core.net.oauth.OAuthConsumerValues;
import org.alrilix.core.prefs.DebugHostPreference;
import org.alrilix.core.prefs.InternalPreferences;
import org.alrilix.core.thumbnails.ThumbnailInterceptors;
import org.alrilix.core.thumbnails.ThumbnailUrlCache;
import org.alrilix.core.util.DeviceInfo;

public final class NetworkingModule {
    public CookieStore cookieStore(Context context) {
        return new PersistentCookieStore(context);
    }

    /**
     * ACCEPT_ORIGINAL_SERVER keeps only cookies whose domain matches the host that set them, so a
     * response cannot plant cookies for another domain.
     */
    public CookiePolicy cookiePolicy() {
        return CookiePolicy.ACCEPT_ORIGINAL_SERVER;
    }

    /**
     * Joins the store and the policy; the default client reads and writes cookies through this
     * manager.
     */
    public CookieManager cookieManager(CookieStore cookieStore, CookiePolicy cookiePolicy) {
        return new CookieManager(cookieStore, cookiePolicy);
    }

    /**
     * API requests carry the session's cookies.
     */
    public CachingOkHttpClient<CachedDataTypes.DefaultData> defaultOkHttpClient(
            Context context,
            KALogger.Factory loggerFactory,
            UserAgent userAgent,
            CookieManager cookieManager) {
        // JavaNetCookieJar bridges OkHttp to the java.net CookieManager. Cookies set on a response
        // are stored in the cookie store and sent on later requests to matching hosts.
        return cachingOkHttpClient(
                new OkHttpClient.Builder().cookieJar(new JavaNetCookieJar(cookieManager)),
                CachedDataTypes.DefaultData.INSTANCE, context, userAgent, loggerFactory);
    }

    /**
     * Downloads go out with no cookie jar, which in OkHttp means no cookies are sent or stored.
     */
    public CachingOkHttpClient<CachedDataTypes.DownloadData> downloadDataOkHttpClient(
            Context context, KALogger.Factory loggerFactory, UserAgent userAgent) {
        return cachingOkHttpClient(new OkHttpClient.Builder(),
                CachedDataTypes.DownloadData.INSTANCE, context, userAgent, loggerFactory);
    }

    /**
     * The old video player streams through this client.
     */
    public CachingOkHttpClient<CachedDataTypes.VideoData> videoOkHttpClient(
            Context context, KALogger.Factory loggerFactory, UserAgent userAgent) {
        return cachingOkHttpClient(new OkHttpClient.Builder(),
                CachedDataTypes.VideoData.INSTANCE, context, userAgent, loggerFactory);
    }

    /**
     * Thumbnail redirect URLs are resolved through the URL cache when it could be opened.
     */
    public CachingOkHttpClient<CachedDataTypes.ImageData> imageOkHttpClient(
            Context context,
            KALogger.Factory loggerFactory,
            Optional<ThumbnailInterceptors> thumbnailInterceptors,
            UserAgent userAgent) {
        // A fresh builder is used per call. The thumbnail interceptors are added before
        // cachingOkHttpClient appends the User-Agent interceptor, so the request interceptor runs
        // first and sees the request before that header is set.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (thumbnailInterceptors.isPresent()) {
            // The request interceptor runs once per call at the application level. The response
            // interceptor is a network interceptor, so it sees each network response, including
            // every redirect hop.
            builder.addInterceptor(thumbnailInterceptors.get().requestInterceptor())
                    .addNetworkInterceptor(thumbnailInterceptors.get().responseInterceptor());
        }
        return cachingOkHttpClient(
                builder, CachedDataTypes.ImageData.INSTANCE, context, userAgent, loggerFactory);
    }

    public AlwaysFailInterceptor alwaysFailInterceptor(KALogger.Factory loggerFactory) {
        return new AlwaysFailInterceptor(loggerFactory.createForTagClass(AlwaysFailInterceptor.class));
    }

    /**
     * Requests carry the user agent; responses are cached in the data type's own directory under
     * the app's cache directory, or not at all when it cannot be made.
     */
    @SuppressWarnings("unchecked")
    private static <T extends CachedDataType> CachingOkHttpClient<T> cachingOkHttpClient(
            OkHttpClient.Builder builder,
            T dataType,
            Context context,
            UserAgent userAgent,
            KALogger.Factory loggerFactory) {
        // header() replaces any User-Agent already on the request rather than adding a second one.
        OkHttpClient client = builder
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .header("User-Agent", userAgent.value)
                        .build()))
                .build();
        // One directory per data type under the app's cache directory; for a type whose
        // cacheDirectoryName() is "x", this is <cache dir>/x.
        File cacheDirectory = new File(context.getCacheDir(), dataType.cacheDirectoryName());
        // isDirectory() short-circuits, so mkdirs() runs only when the directory is missing. If it
        // cannot be made, for example because a plain file already has that name, the client is
        // created with an absent cache directory.
        return CachingOkHttpClient.create(
                client,
                cacheDirectory.isDirectory() || cacheDirectory.mkdirs()
                        ? Optional.of(cacheDirectory)
                        : Optional.<File>absent(),
                dataType,
                loggerFactory);
    }

    public UserAgent userAgentProvider(Context context, DeviceInfo deviceInfo, KALogger.Factory loggerFactory) {
        return UserAgent.buildUserAgent(context, deviceInfo.deviceSizeInfo(), loggerFactory);
    }

    /**
     * Reads the same debug host preference as apiBaseUrl.
     */
    public OAuthConsumerValues oauthConsumerValues(InternalPreferences prefs) {
        String apiHost = prefs.getValue(DebugHostPreference.INSTANCE);
        if (!apiHost.startsWith("https://")) {
            return OAuthConsumerValues.createAnointed();
        } else {
            return OAuthConsumerValues.create("YOUR_CONSUMER_KEY", "YOUR_CONSUMER_SECRET");
        }
    }

    public KhanAcademyOAuthConnector khanAcademyOAuthConnector(
            OAuthConnectorResources oauthConnectorResources,
            CachingOkHttpClient<CachedDataTypes.DefaultData> cachingOkHttpClient) {
        // Uses the plain OkHttpClient inside the default caching client, so OAuth calls carry its
        // cookies and User-Agent header.
        return new KhanAcademyOAuthConnector(oauthConnectorResources, cachingOkHttpClient.client);
    }

    public WebViewConfigurator webViewConfigurator(UserAgent userAgent, Locale deviceLocale) {
        return new WebViewConfigurator(userAgent, deviceLocale);
    }

    public ApiBaseUrl apiBaseUrl(InternalPreferences prefs) {
        return new ApiBaseUrl(prefs.getValue(DebugHostPreference.INSTANCE));
    }

    public Optional<ThumbnailUrlCache> thumbnailUrlCache(
            Context context, KALogger.Factory loggerFactory) {
        return new ThumbnailUrlCacheFactory(context, loggerFactory).createCache();
    }

    public Optional<ThumbnailInterceptors> thumbnailInterceptors(
            Optional<ThumbnailUrlCache> thumbnailUrlCache) {
        // An absent cache stays absent, so imageOkHttpClient then builds a client without
        // thumbnail interceptors.
        return thumbnailUrlCache.transform(ThumbnailInterceptors::forUrlCache);
    }

    public OAuthConnectorUrls oauthConnectorUrls(ApiBaseUrl apiBaseUrl, Locale locale) {
        // The three OAuth endpoints are fixed paths combined with the API base URL and the locale.
        return OAuthConnectorUrls.fromUrlComponents(apiBaseUrl.getUrl(), locale,
                "/api/auth2/request_token", "/api/auth2/access_token", "/api/auth2/authorize");
    }

    public OAuthConnectorResources oauthConnectorResources(
            OAuthConnectorUrls oauthConnectorUrls,
            CachingOkHttpClient<CachedDataTypes.DefaultData> cachingOkHttpClient,
            OAuthConsumerValues oauthConsumerValues) {
        return OAuthConnectorResources.forOkHttp(
                oauthConnectorUrls, cachingOkHttpClient.client, oauthConsumerValues);
    }

    public Map<CachedDataType, CachingOkHttpClient<? extends CachedDataType>> cachingOkHttpClients(
            Context context, UserAgent userAgent, KALogger.Factory loggerFactory) {
        // Builds four new clients on every call, one per data type, each from an empty builder.
        // None has the cookie jar or the thumbnail interceptors, and they are separate from the
        // clients the typed methods above return.
        Map<CachedDataType, CachingOkHttpClient<? extends CachedDataType>> clients = new HashMap<>();
        for (CachedDataType dataType : new CachedDataType[] {CachedDataTypes.DefaultData.INSTANCE,
                CachedDataTypes.ImageData.INSTANCE, CachedDataTypes.VideoData.INSTANCE,
                CachedDataTypes.DownloadData.INSTANCE}) {
            // Keyed by the INSTANCE objects, so lookups with those same objects find these
            // entries.
            clients.put(dataType, cachingOkHttpClient(
                    new OkHttpClient.Builder(), dataType, context, userAgent, loggerFactory));
        }
        return clients;
    }
}
