/*
 * Background job that downloads all progress for one user, named by the kaid extra, and replaces
 * the local progress store with it. onHandleWork joins two streams: the API fetch, wrapped into
 * ProgressFetchResults and retried on errors other than a 401, and the current user's progress
 * manager. Both streams check that the active session still belongs to that kaid and throw
 * NoLongerLoggedInException if it does not. A 401 asks UserManager to log out, any error left over
 * is logged, and a successful fetch is written through replaceAllContentProgress. Injection
 * happens in onCreate, before any work is handled.
 */
package org.alrilix.android.sync;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.JobIntentService;
import android.util.Pair;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import java.net.HttpURLConnection;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.alrilix.android.Application;
import org.alrilix.core.exceptions.BaseRuntimeException;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.net.api.ApiClient;
import org.alrilix.core.net.api.ApiClientManager;
import org.alrilix.core.progress.CurrentUserProgressManager;
import org.alrilix.core.progress.UserProgressManager;
import org.alrilix.core.progress.models.ContentItemUserProgress;
import org.alrilix.core.user.UserManager;
import org.alrilix.core.user.models.UserSession;
import org.alrilix.core.util.ObservableUtils;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;

/**
 * Sync service to pull down the user's progress from the server, then replace the local progress
 * data with it.
 */
public class UserProgressSyncService extends JobIntentService {
    private static final String KAID_KEY = "kaid";

    // Retry logic
    private static final int RETRIES = 2;
    /**
     * Handed to ObservableUtils.retryWithDelayTransformer together with RETRIES, in milliseconds
     * to match the TimeUnit passed there.
     */
    private static final int RETRY_DELAY_IN_MILLISECONDS = 3000;

    private KALogger mLogger;

    CurrentUserProgressManager mCurrentUserProgressManager;
    ApiClientManager mApiClientManager;
    UserManager mUserManager;

    /**
     * Creates an Intent to initiate the user progress sync for the given user.
     */
    public static Intent createIntent(Context context, String kaid) {
        Intent intent = new Intent(context, UserProgressSyncService.class);
        intent.putExtra(KAID_KEY, kaid);
        return intent;
    }

    public static void enqueueWork(Context context, Intent intent) {
        // The fixed job id puts every enqueued sync under one JobIntentService job, whose intents
        // onHandleWork handles one at a time.
        enqueueWork(context, UserProgressSyncService.class, 1970496882, intent);
    }

    @Override
    public void onCreate() {
        // Injection follows super.onCreate and must finish before onHandleWork, which uses the
        // logger and managers filled here.
        super.onCreate();
        ((Application) getApplication())
                .getApplicationComponent().inject(this);
    }

    void injectLogger(KALogger.Factory loggerFactory) {
        mLogger = loggerFactory.createForTagClass(this.getClass());
    }

    @Override
    protected void onHandleWork(Intent intent) {
        if (intent == null) {
            mLogger.nonFatalFailure(new BaseRuntimeException("Received null intent in UserProgressSyncService"));
            return;
        }
        String kaid = intent.getStringExtra(KAID_KEY);

        // combineLatest forms a pair only after both the fetch and the progress manager have
        // produced a value.
        Observable.combineLatest(
                fetchProgress(kaid)
                        .map(ProgressFetchResults::create)
                        .onErrorReturn(throwable -> ProgressFetchResults.create((Exception) throwable))
                        .flatMap(fetchResults -> {
                            // Retriable errors are raised again so the retry transformer below
                            // sees them; a 401 passes through as a value instead and skips the
                            // retry.
                            if (fetchResults.isRetriableError()) {
                                return Observable.error(fetchResults.error().get());
                            } else {
                                return Observable.just(fetchResults);
                            }
                        })
                        .compose(ObservableUtils.retryWithDelayTransformer(RETRIES,
                                RETRY_DELAY_IN_MILLISECONDS, TimeUnit.MILLISECONDS)),
                prepareProgressManager(kaid),
                Pair::new)
                .doOnNext(pair -> {
                    ProgressFetchResults results = pair.first;
                    // Only a 401 triggers the logout; the error still flows on and is reported
                    // again by the subscriber.
                    if (results.isFatalAuthenticationError()) {
                        mLogger.e(results.error().get(),
                                "Auth error in progress update; logging out user.");
                        mUserManager.requestLogOut();
                    }
                })
                .flatMap(pair -> {
                    ProgressFetchResults results = pair.first;
                    UserProgressManager progressManager = pair.second;
                    // Any error that survives the retries, a 401 included, ends the stream here so
                    // the local progress is not overwritten.
                    if (results.error().isPresent()) {
                        return Observable.error(results.error().get());
                    }

                    List<ContentItemUserProgress> progresses = results.results().get();
                    mLogger.d("Fetched %d progress items", progresses.size());
                    return progressManager.replaceAllContentProgress(progresses);
                }).subscribe(
                        o -> mLogger.i("Successfully saved progress"),
                        error -> {
                            // A user change during the job is expected, so it is logged as a
                            // warning rather than an error.
                            if (error instanceof NoLongerLoggedInException) {
                                mLogger.w("User is no longer logged in. Bailing: %s", error);
                            } else {
                                mLogger.e(error, "Unhandled error when fetching progress");
                            }
                        });
    }

    private Observable<List<ContentItemUserProgress>> fetchProgress(String kaid) {
        return mApiClientManager.getApiClientSessions()
                .take(1)
                .flatMap(apiClientSession -> {
                    if (!apiClientSession.hasKaid(kaid)) {
                        throw new NoLongerLoggedInException(kaid, apiClientSession.userSession());
                    }

                    mLogger.d("Fetching progress for %s", kaid);
                    ApiClient apiClient = apiClientSession.value();
                    return apiClient.userApi.getAllUserProgress();
                });
    }

    private Observable<UserProgressManager> prepareProgressManager(String kaid) {
        return mCurrentUserProgressManager.userProgressManager()
                .take(1)
                .map(entry -> {
                    if (!entry.hasKaid(kaid)) {
                        throw new NoLongerLoggedInException(kaid, entry.userSession());
                    }
                    // For a matching session the manager must be present; otherwise checkState
                    // throws IllegalStateException.
                    Preconditions.checkState(entry.value().isPresent());
                    return entry.value().get();
                });
    }

    private static final class NoLongerLoggedInException extends BaseRuntimeException {
        NoLongerLoggedInException(String kaid, Optional<UserSession> currentUserSession) {
            super("User is no longer logged in (expected " + kaid
                    + " got " + currentUserSession + ")");
        }
    }

    /**
     * Outcome of one fetch, with exactly one of error or results present, depending on which
     * create overload built it.
     */
    abstract static class ProgressFetchResults {
        public static ProgressFetchResults create(Exception e) {
            return new AutoValue_UserProgressSyncService_ProgressFetchResults(
                    Optional.of(e), Optional.absent());
        }

        public static ProgressFetchResults create(List<ContentItemUserProgress> results) {
            return new AutoValue_UserProgressSyncService_ProgressFetchResults(
                    Optional.absent(), Optional.of(results));
        }

        public abstract Optional<Exception> error();
        public abstract Optional<List<ContentItemUserProgress>> results();

        public boolean isRetriableError() {
            return error().isPresent() && !isFatalAuthenticationError();
        }

        /**
         * True only for an HttpException with code 401; an absent error or any other exception
         * gives false through or(false). For example, a 500 HttpException is retriable, a 401 is
         * not.
         */
        public boolean isFatalAuthenticationError() {
            return error().transform(error -> {
                if (error instanceof HttpException) {
                    HttpException httpError = (HttpException) error;
                    return httpError.code() == HttpURLConnection.HTTP_UNAUTHORIZED;
                } else {
                    return false;
                }
            }).or(false);
        }
    }
}
