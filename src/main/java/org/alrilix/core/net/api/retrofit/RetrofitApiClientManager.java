/*
 * Builds the Retrofit-backed ApiClient for the backend and ties it to the stream of user sessions.
 * The constructor sets up a Gson with a custom decoder per model type. createApiClient then builds
 * one Retrofit whose OkHttp client is the base client plus a LocaleInjector, with TLS 1.2 forced
 * at SDK 19 and below. All eight facades share that Retrofit, and mApiClientSessions pairs the
 * single ApiClient with each distinct session. getUser instead builds a fresh Retrofit per call,
 * with an OAuth interceptor added after the LocaleInjector.
 */
package org.alrilix.core.net.api.retrofit;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.SSLContext;

import oauth.signpost.OAuthConsumer;

import okhttp3.ConnectionSpec;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;

import org.alrilix.core.articleviewer.models.ArticleData;
import org.alrilix.core.articleviewer.models.ArticleDataJsonDecoder;
import org.alrilix.core.deeplink.models.DeepLinkContext;
import org.alrilix.core.deeplink.models.DeepLinkContextJsonDecoder;
import org.alrilix.core.featuredcontent.FeaturedContent;
import org.alrilix.core.featuredcontent.FeaturedContentJsonDecoder;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.net.AlwaysFailInterceptor;
import org.alrilix.core.net.LocaleInjector;
import org.alrilix.core.net.api.ApiBaseUrl;
import org.alrilix.core.net.api.ApiClient;
import org.alrilix.core.net.api.ApiClientManager;
import org.alrilix.core.net.oauth.okhttp.OkHttpOAuthInterceptor;
import org.alrilix.core.net.util.Tls1_2SocketFactory;
import org.alrilix.core.progress.models.UserProgress;
import org.alrilix.core.perseus.models.PerseusProblem;
import org.alrilix.core.perseus.models.PerseusProblemJsonDecoder;
import org.alrilix.core.progress.models.UserProgressJsonDecoder;
import org.alrilix.core.progress.models.VideoUserProgress;
import org.alrilix.core.progress.models.VideoUserProgressJsonDecoder;
import org.alrilix.core.search.models.ApiSearchResultsJsonDecoder;
import org.alrilix.core.search.models.ContentApiSearchResults;
import org.alrilix.core.tasks.models.PracticeTaskRenderData;
import org.alrilix.core.tasks.models.PracticeTaskRenderDataJsonDecoder;
import org.alrilix.core.tasks.models.TaskCompletionData;
import org.alrilix.core.tasks.models.TaskCompletionDataJsonDecoder;
import org.alrilix.core.tasks.models.TopicQuizRenderData;
import org.alrilix.core.tasks.models.TopicQuizRenderDataJsonDecoder;
import org.alrilix.core.topictree.models.KhanIdentifiableJsonDecoder;
import org.alrilix.core.topictree.models.Topic;
import org.alrilix.core.topictree.models.TopicTree;
import org.alrilix.core.topictree.models.TopicTreeJsonDecoder;
import org.alrilix.core.topictree.models.VideoWithDetails;
import org.alrilix.core.topictree.models.VideoWithDetailsJsonDecoder;
import org.alrilix.core.tracking.ConversionJsonConverter;
import org.alrilix.core.user.models.User;
import org.alrilix.core.user.models.UserAssignments;
import org.alrilix.core.user.models.UserAssignmentsJsonDecoder;
import org.alrilix.core.user.models.UserJsonDecoder;
import org.alrilix.core.user.models.UserProfile;
import org.alrilix.core.user.models.UserProfileJsonDecoder;
import org.alrilix.core.user.models.UserSession;
import org.alrilix.core.user.models.UserSessionValue;
import org.alrilix.core.videoplayer.models.VideoSubtitleSequence;
import org.alrilix.core.videoplayer.models.VideoSubtitleSequenceJsonDecoder;
import org.alrilix.core.zerorating.models.ZeroRatingStatus;
import org.alrilix.core.zerorating.models.ZeroRatingStatusJsonDecoder;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.schedulers.Schedulers;

public final class RetrofitApiClientManager implements ApiClientManager {
    /**
     * The LocaleInjector appends this locale as lang to every request whose URL has no lang
     * parameter yet.
     */
    private final Locale mLocale;
    private final ApiClient mApiClient;
    private final GsonConverterFactory mGsonConverterFactory;
    private final OkHttpClient mBaseHttpClient;
    private final ConversionJsonConverter mConversionJsonConverter;
    private final AlwaysFailInterceptor mAlwaysFailInterceptor;
    private final KALogger mLogger;
    private final HttpUrl mBaseUrl;
    private final int mSdkVersion;
    /**
     * distinctUntilChanged drops a session equal to the one just before it, so re-emitting the
     * same session yields no new pair. replay(1) keeps the latest pair, so late subscribers
     * receive it at once. autoConnect subscribes to the session source on first use and stays
     * subscribed afterwards. Both getApiClientSession and getApiClientSessions read this stream.
     */
    private final Observable<UserSessionValue<ApiClient>> mApiClientSessions;
    /**
     * Compared against mSdkVersion: level 19 and every lower level take the TLS 1.2 path in
     * createOkHttpClient.
     */
    private final int KIT_KAT_SDK = 19;

    public RetrofitApiClientManager(
            ApiBaseUrl apiBaseUrl,
            Locale locale,
            OkHttpClient httpClient,
            Observable<Optional<UserSession>> currentUserSessionObservable,
            ConversionJsonConverter conversionJsonConverter,
            AlwaysFailInterceptor alwaysFailInterceptor,
            KALogger.Factory loggerFactory,
            int sdkVersion) {
        mBaseHttpClient = Preconditions.checkNotNull(httpClient);
        mConversionJsonConverter = Preconditions.checkNotNull(conversionJsonConverter);
        mAlwaysFailInterceptor = Preconditions.checkNotNull(alwaysFailInterceptor);
        mLogger = loggerFactory.createForTagClass(getClass());
        mSdkVersion = sdkVersion;

        // Each registration binds one model type to its decoder, and Gson uses it wherever that
        // type appears in a response body. The List<FeaturedContent> entry is keyed by the full
        // parameterized type from a Guava TypeToken, so it matches only that exact list type, as
        // returned by the featured content endpoint. Other list types fall back to Gson's
        // defaults. PerseusProblem registers a JsonDeserializer rather than a TypeAdapter, which
        // registerTypeAdapter also accepts. Decoders that log each get their own logger, tagged
        // with the decoder class.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(
                        ArticleData.class,
                        ArticleDataJsonDecoder.getTypeAdapter())
                .registerTypeAdapter(
                        Topic.class,
                        KhanIdentifiableJsonDecoder.getTypeAdapter(loggerFactory.createForTagClass(KhanIdentifiableJsonDecoder.class)))
                .registerTypeAdapter(
                        VideoWithDetails.class,
                        VideoWithDetailsJsonDecoder.getTypeAdapter(loggerFactory.createForTagClass(VideoWithDetailsJsonDecoder.class)))
                .registerTypeAdapter(
                        VideoSubtitleSequence.class,
                        VideoSubtitleSequenceJsonDecoder.getTypeAdapter())
                .registerTypeAdapter(
                        TopicTree.class,
                        TopicTreeJsonDecoder.getTypeAdapter(loggerFactory.createForTagClass(TopicTreeJsonDecoder.class)))
                .registerTypeAdapter(
                        User.class,
                        UserJsonDecoder.getTypeAdapter())
                .registerTypeAdapter(
                        UserAssignments.class,
                        UserAssignmentsJsonDecoder.getTypeAdapter())
                .registerTypeAdapter(
                        UserProfile.class,
                        UserProfileJsonDecoder.getTypeAdapter())
                .registerTypeAdapter(
                        UserProgress.class,
                        UserProgressJsonDecoder.getTypeAdapter())
                .registerTypeAdapter(
                        new TypeToken<List<FeaturedContent>>() {}.getType(),
                        FeaturedContentJsonDecoder.getTypeAdapter())
                .registerTypeAdapter(
                        DeepLinkContext.class,
                        DeepLinkContextJsonDecoder.getTypeAdapter())
                .registerTypeAdapter(
                        VideoUserProgress.class,
                        VideoUserProgressJsonDecoder.getTypeAdapter())
                .registerTypeAdapter(
                        ContentApiSearchResults.class,
                        ApiSearchResultsJsonDecoder.getTypeAdapter(loggerFactory.createForTagClass(ApiSearchResultsJsonDecoder.class)))
                .registerTypeAdapter(
                        PracticeTaskRenderData.class,
                        PracticeTaskRenderDataJsonDecoder.getTypeAdapter())
                .registerTypeAdapter(
                        TopicQuizRenderData.class,
                        TopicQuizRenderDataJsonDecoder.getTypeAdapter())
                .registerTypeAdapter(
                        TaskCompletionData.class,
                        TaskCompletionDataJsonDecoder.getTypeAdapter())
                .registerTypeAdapter(
                        PerseusProblem.class,
                        PerseusProblemJsonDecoder.getJsonDeserializer())
                .registerTypeAdapter(
                        ZeroRatingStatus.class,
                        ZeroRatingStatusJsonDecoder.getTypeAdapter())
                .create();
        // Built once and reused by every Retrofit this manager creates, including the per-call
        // ones in getUser.
        mGsonConverterFactory = GsonConverterFactory.create(gson);
        mBaseUrl = apiBaseUrl.getUrl();
        mLocale = Preconditions.checkNotNull(locale);
        // createApiClient reads mLocale, mBaseUrl, mGsonConverterFactory, mBaseHttpClient,
        // mSdkVersion and mLogger, so all of them have to be assigned before this call.
        mApiClient = createApiClient();
        // Requests go out with the cookies of the base client; each change of the active session
        // pairs the client with that session.
        mApiClientSessions = currentUserSessionObservable
                .distinctUntilChanged()
                .map(session -> UserSessionValue.create(mApiClient, session))
                .replay(1)
                .autoConnect();
    }

    /**
     * Retrofit asks converter factories in the order they were added and uses the first that
     * handles a type. GsonConverterFactory accepts any type, so StringConverterFactory must come
     * first for the types it handles; swapping them would send everything to Gson. Calls are
     * adapted to Observables subscribed on the io scheduler, so each request runs off the calling
     * thread.
     */
    private Retrofit.Builder createRetrofitBuilder() {
        return new Retrofit.Builder()
                .addConverterFactory(StringConverterFactory.create())
                .addConverterFactory(mGsonConverterFactory)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                .baseUrl(mBaseUrl);
    }

    /**
     * Every facade is created from the same Retrofit, so they share one OkHttp client, converter
     * setup and base URL. ConversionApi also receives the conversion converter passed to the
     * constructor.
     */
    private ApiClient createApiClient() {
        Retrofit retrofit = createRetrofit();
        return new ApiClient(
                RetrofitContentApi.forRetrofit(retrofit),
                RetrofitContentSearchApi.forRetrofit(retrofit),
                RetrofitUserApi.forOAuthRetrofit(retrofit),
                RetrofitUserContentApi.forOAuthRetrofit(retrofit),
                RetrofitSendFeedbackApi.forRestAdapter(retrofit),
                RetrofitConversionApi.forRestAdapter(retrofit, mConversionJsonConverter),
                RetrofitExperimentApi.forRestAdapter(retrofit),
                RetrofitPushNotificationDeviceRegistrationApi.forRestAdapter(retrofit));
    }

    private Retrofit createRetrofit() {
        return createRetrofit(ImmutableList.of());
    }

    /**
     * LocaleInjector always goes first, so the list handed to createOkHttpClient is never empty
     * here. Any extra interceptor, such as the OAuth one from getUser, runs after it and sees the
     * URL with lang already added.
     */
    private Retrofit createRetrofit(List<Interceptor> interceptors) {
        ImmutableList.Builder<Interceptor> interceptorsBuilder = ImmutableList.builder();
        interceptorsBuilder.add(new LocaleInjector(mLocale));
        interceptorsBuilder.addAll(interceptors);
        OkHttpClient httpClient = createOkHttpClient(interceptorsBuilder.build());

        return createRetrofitBuilder()
                .client(httpClient)
                .build();
    }

    private OkHttpClient createOkHttpClient(List<Interceptor> interceptors) {
        // With nothing to add, the shared base client is returned as is, without any TLS changes.
        if (interceptors.isEmpty()) {
            return mBaseHttpClient;
        } else {
            OkHttpClient.Builder builder;

            // On KitKat (API level 19) and below, TLS 1.2 has to be enabled explicitly.
            if (mSdkVersion <= KIT_KAT_SDK) {
                // Example: an mSdkVersion of 19 goes through enableTls1_2, while 21 takes the else
                // branch and keeps the base client's TLS settings.
                builder = enableTls1_2(mBaseHttpClient.newBuilder());
            } else {
                builder = mBaseHttpClient.newBuilder();
            }

            // addInterceptor appends to the interceptors copied from the base client, so the base
            // client's own interceptors run before these.
            for (Interceptor interceptor : interceptors) {
                builder.addInterceptor(interceptor);
            }
            return builder
                    .build();
        }
    }

    /**
     * Returns the same builder, changed only if both SSLContext steps succeed. On either exception
     * nothing has been set yet, so the builder keeps the base client's TLS settings and the
     * failure is only logged.
     */
    private OkHttpClient.Builder enableTls1_2(OkHttpClient.Builder builder) {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
            // Passing null key managers, trust managers and random source makes the context use
            // the platform default for each.
            sslContext.init(null, null, null);
            builder.sslSocketFactory(new Tls1_2SocketFactory(sslContext.getSocketFactory()));
            // OkHttp tries the specs in list order: first MODERN_TLS cipher suites restricted to
            // TLS 1.2, then COMPATIBLE_TLS as a fallback.
            ConnectionSpec cs =
                    new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                            .tlsVersions(TlsVersion.TLS_1_2)
                            .build();
            List<ConnectionSpec> specs = new ArrayList<>();
            specs.add(cs);
            specs.add(ConnectionSpec.COMPATIBLE_TLS);
            // OkHttp refuses plain http URLs unless CLEARTEXT is among the specs. Dropping it
            // would make any http base URL fail on these devices.
            specs.add(ConnectionSpec.CLEARTEXT);
            builder.connectionSpecs(specs);
        } catch (NoSuchAlgorithmException e) {
            mLogger.nonFatalFailure(new RuntimeException(e));
        } catch (KeyManagementException e) {
            mLogger.nonFatalFailure(new RuntimeException(e));
        }

        return builder;
    }

    @Override
    public ApiClient getApiClient() {
        return mApiClient;
    }

    @Override
    public UserSessionValue<ApiClient> getApiClientSession() {
        // Blocks the calling thread until the session source has emitted once; after that, the
        // replayed value returns at once. If the source completes without emitting, first() throws
        // NoSuchElementException.
        return mApiClientSessions.toBlocking().first();
    }

    @Override
    public Observable<UserSessionValue<ApiClient>> getApiClientSessions() {
        return mApiClientSessions;
    }

    @Override
    public Observable<User> getUser(OAuthConsumer oAuthConsumer) {
        // Each call builds a new OkHttp client and Retrofit from the base client, with the locale
        // injector and this consumer's OAuth interceptor. As a result, one consumer's interceptor
        // never reaches mApiClient. The request is sent only when the returned Observable is
        // subscribed.
        Retrofit oauthRetrofit =
                createRetrofit(ImmutableList.of(new OkHttpOAuthInterceptor(oAuthConsumer)));
        return RetrofitUserApi.forOAuthRetrofit(oauthRetrofit).getUser();
    }
}
