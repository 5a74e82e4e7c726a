/*
 * Supplies the app's API and login objects as plain provider methods. apiClientManager builds one
 * RetrofitApiClientManager from the base URL, locale, the default caching HTTP client's client
 * field and the active user session. The other API methods read a sub-API from an ApiClient or
 * wrap one together with a Locale. apiClient takes the manager's client once per call, while the
 * two user-content observables follow the manager's session stream and map each session to its
 * client's userContentApi. The login methods build Apple and Google helper factories from the
 * logger factory and hand out Facebook SDK objects.
 */
package org.alrilix.android.dependencies.modules;

import org.alrilix.core.net.api.LocaleUserContentApi;
import org.alrilix.core.net.api.LocaleContentSearchApi;
import android.content.Context;
import android.os.Build;

import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;

import java.util.Locale;

import org.alrilix.android.login.AppleLoginManager;
import org.alrilix.android.login.GoogleApiClientWrapper;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.net.AlwaysFailInterceptor;
import org.alrilix.core.net.CachedDataTypes;
import org.alrilix.core.net.CachingOkHttpClient;
import org.alrilix.core.net.api.ApiBaseUrl;
import org.alrilix.core.net.api.ApiClient;
import org.alrilix.core.net.api.ApiClientManager;
import org.alrilix.core.net.api.ContentApi;
import org.alrilix.core.net.api.ContentSearchApi;
import org.alrilix.core.net.api.LocaleContentApi;
import org.alrilix.core.net.api.SendFeedbackApi;
import org.alrilix.core.net.api.UserContentApi;
import org.alrilix.core.net.api.retrofit.RetrofitApiClientManager;
import org.alrilix.core.tracking.ConversionJsonConverter;
import org.alrilix.core.user.UserManager;

import rx.Observable;

public final class ApiModule {

    /**
     * Builds the {@link RetrofitApiClientManager} for the currently active user.
     */
    public ApiClientManager apiClientManager(
            ApiBaseUrl apiBaseUrl,
            Locale locale,
            CachingOkHttpClient<CachedDataTypes.DefaultData> defaultCachingOkHttpClient,
            UserManager userManager,
            ConversionJsonConverter conversionJsonConverter,
            AlwaysFailInterceptor alwaysFailInterceptor,
            KALogger.Factory loggerFactory) {
        // The manager follows the active user's session. The device API level is passed in from
        // Build.VERSION.SDK_INT.
        return new RetrofitApiClientManager(
                apiBaseUrl,
                locale,
                defaultCachingOkHttpClient.client,
                userManager.getActiveUserSession(),
                conversionJsonConverter,
                alwaysFailInterceptor,
                loggerFactory,
                Build.VERSION.SDK_INT);
    }

    public ApiClient apiClient(ApiClientManager apiClientManager) {
        // Returns the client the manager holds at the moment of the call; unlike
        // userContentApiObservable, this value is not replaced when the session changes.
        return apiClientManager.getApiClient();
    }

    public ContentApi contentApi(ApiClient apiClient) {
        // Each sub-API is read from the ApiClient passed in, so it belongs to the same client
        // instance as the others taken from that argument.
        return apiClient.contentApi;
    }

    /**
     * Content requests in the user's current locale.
     */
    public LocaleContentApi localeContentApi(ContentApi contentApi, Locale locale) {
        // A new wrapper is built on every call, pairing the given content API with the locale
        // given here.
        return new LocaleContentApi(contentApi, locale);
    }

    public SendFeedbackApi sendFeedbackApi(ApiClient apiClient) {
        return apiClient.sendFeedbackApi;
    }

    /**
     * The user content API of the active user's client, again each time the user changes.
     */
    public Observable<UserContentApi> userContentApiObservable(ApiClientManager apiClientManager) {
        return apiClientManager.getApiClientSessions()
                .map(apiClientSession -> apiClientSession.value().userContentApi);
    }

    public ContentSearchApi contentSearchApi(ApiClient apiClient) {
        return apiClient.contentSearchApi;
    }

    public AppleLoginManager.Factory appleLoginManagerFactory(KALogger.Factory loggerFactory) {
        return AppleLoginManager.createFactory(loggerFactory);
    }

    public GoogleApiClientWrapper.Factory googleApiClientWrapperFactory(KALogger.Factory loggerFactory) {
        return GoogleApiClientWrapper.createFactory(loggerFactory);
    }

    public CallbackManager callbackManager() {
        // CallbackManager.Factory.create() returns a new instance on each call, so code that
        // registers login callbacks and code that forwards activity results must share one
        // instance.
        return CallbackManager.Factory.create();
    }

    public LoginManager loginManager(Context applicationContext) {
        // Returns the SDK's shared LoginManager singleton, so every caller gets the same object.
        return LoginManager.getInstance();
    }

    public Observable<LocaleUserContentApi> localUserContentApiObservable(
            ApiClientManager apiClientManager, Locale locale) {
        // Builds on userContentApiObservable, so each session emission yields a new
        // LocaleUserContentApi paired with the locale given here.
        return userContentApiObservable(apiClientManager)
                .map(userContentApi -> new LocaleUserContentApi(userContentApi, locale));
    }

    public LocaleContentSearchApi localeContentSearchApi(ContentSearchApi contentSearchApi, Locale locale) {
        return new LocaleContentSearchApi(contentSearchApi, locale);
    }
}
