/*
 * Builds the app's Retrofit API client and client manager pointed at a MockWebServer, with a
 * logger that discards everything, for use by other tests. forServer is the short path for tests
 * that need only the API client and no user session.
 */
package org.alrilix.core.net.api.retrofit;

import com.google.common.base.Optional;

import java.util.Locale;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockWebServer;

import org.alrilix.core.logging.KALogger;
import org.alrilix.core.net.AlwaysFailInterceptor;
import org.alrilix.core.net.api.ApiBaseUrl;
import org.alrilix.core.net.api.ApiClient;
import org.alrilix.core.tracking.ConversionJsonConverter;
import org.alrilix.core.user.models.UserSession;

import rx.Observable;

/**
 * The app's API client, with its base URL setting pointed at a local server.
 */
public final class TestApiClients {
    /**
     * Every tag gets a logger whose methods, nonFatalFailure included, do nothing, so tests print
     * no log output and a non-fatal failure is never surfaced through logging.
     */
    public static final KALogger.Factory LOGGER_FACTORY = new KALogger.Factory() {
        @Override
        public KALogger createForTag(String tag) {
            return new KALogger() {
                @Override public void v(String message, Object... args) {}
                @Override public void d(String message, Object... args) {}
                @Override public void i(String message, Object... args) {}
                @Override public void w(String message, Object... args) {}
                @Override public void e(String message, Object... args) {}
                @Override public void e(Throwable t, String message, Object... args) {}
                @Override public void nonFatalFailure(RuntimeException t) {}
            };
        }
    };

    public static ApiClient forServer(MockWebServer server, Locale locale) {
        // The session stream emits a single absent value, so calls are made with no user session.
        return managerForServer(server, locale, Observable.just(Optional.absent())).getApiClient();
    }

    public static RetrofitApiClientManager managerForServer(
            MockWebServer server, Locale locale, Observable<Optional<UserSession>> sessions) {
        // The base URL is the server root; a plain OkHttpClient, a JSON converter, the always-fail
        // interceptor with a silent logger and the number 28 are passed as they stand.
        return new RetrofitApiClientManager(
                new ApiBaseUrl(server.url("/").toString()),
                locale,
                new OkHttpClient(),
                sessions,
                new ConversionJsonConverter(),
                new AlwaysFailInterceptor(LOGGER_FACTORY.createForTag("test")),
                LOGGER_FACTORY,
                28);
    }
}
