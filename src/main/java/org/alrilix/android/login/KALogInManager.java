/*
 * Turns Google, Facebook and Apple sign-in flows into Observables of LogInResult, holding either a
 * token string or a KALogInError. Activities register through setCurrentActivity and leave through
 * removeActivity; the last one registered is used to start Facebook and Apple log ins, and the
 * Google client is built lazily for it. Facebook and Google results depend on the host activity
 * forwarding onActivityResult here. Each SignedOut transition from UserManager clears the Facebook
 * and Google tokens.
 */
package org.alrilix.android.login;

import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;

import java.util.LinkedHashMap;
import java.util.Map;

import org.alrilix.android.ui.AbstractBaseReactNativeActivity;
import org.alrilix.android.ui.library.ActivityResultListener;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.user.UserManager;
import org.alrilix.core.user.models.UserTransitionType;
import org.alrilix.core.util.LogInResult;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Gets third-party (Google, Facebook, Apple) tokens for the current React Native activity. Each
 * log in emits one result; third-party tokens are cleared when the user signs out.
 */
public class KALogInManager implements ActivityResultListener {

    /**
     * Only CANCELLED, GOOGLE_ERROR, FACEBOOK_ERROR and APPLE_ERROR are produced in this class.
     */
    public enum KALogInError {
        CANCELLED,
        ZERO_RATING_ERROR,
        PERMISSIONS_ERROR,
        PERMISSIONS_DENIED_FOREVER_ERROR,
        GOOGLE_ERROR,
        FACEBOOK_ERROR,
        APPLE_ERROR
    }

    private static final ImmutableList<String> FACEBOOK_PERMISSIONS =
            ImmutableList.of("public_profile", "email");

    private final KALogger mLogger;
    private final CallbackManager mFacebookCallbackManager;
    private final LoginManager mFacebookLoginManager;
    private final GoogleApiClientWrapper.Factory mGoogleApiClientWrapperFactory;
    private final AppleLoginManager.Factory mAppleLoginManagerFactory;
    /**
     * A PublishSubject does not replay, so a Facebook outcome reaches only the subscribers present
     * when the callback fires.
     */
    private final PublishSubject<LogInResult<String, KALogInError>> mFacebookResults =
            PublishSubject.create();

    /**
     * Live activities in the order they were created; the last one is the current activity. Each
     * has its Apple login manager, which must be registered while the activity is created.
     */
    private final Map<AbstractBaseReactNativeActivity, AppleLoginManager> mActivities =
            new LinkedHashMap<>();
    /**
     * The Google client and the activity it was built for are always replaced together; both are
     * absent until a Google call or token clear needs a client.
     */
    private Optional<GoogleApiClientWrapper> mGoogleApiClientWrapper = Optional.absent();
    private Optional<AbstractBaseReactNativeActivity> mGoogleActivity = Optional.absent();

    public KALogInManager(
            KALogger.Factory loggerFactory,
            CallbackManager facebookCallbackManager,
            LoginManager facebookLoginManager,
            UserManager userManager,
            GoogleApiClientWrapper.Factory googleApiClientWrapperFactory,
            AppleLoginManager.Factory appleLoginManagerFactory) {
        mLogger = loggerFactory.createForTagClass(KALogInManager.class);
        mFacebookCallbackManager = facebookCallbackManager;
        mFacebookLoginManager = facebookLoginManager;
        mGoogleApiClientWrapperFactory = googleApiClientWrapperFactory;
        mAppleLoginManagerFactory = appleLoginManagerFactory;

        // Registered once; each Facebook outcome becomes one LogInResult: the access token string,
        // CANCELLED, or FACEBOOK_ERROR after the exception is logged.
        mFacebookLoginManager.registerCallback(
                mFacebookCallbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult result) {
                        mFacebookResults.onNext(
                                LogInResult.success(result.getAccessToken().getToken()));
                    }

                    @Override
                    public void onCancel() {
                        mFacebookResults.onNext(LogInResult.failure(KALogInError.CANCELLED));
                    }

                    @Override
                    public void onError(FacebookException error) {
                        mLogger.e(error, "Facebook log in failed");
                        mFacebookResults.onNext(LogInResult.failure(KALogInError.FACEBOOK_ERROR));
                    }
                });

        userManager.getUserTransitions()
                .filter(transition -> transition.type() == UserTransitionType.SignedOut)
                .subscribe(transition -> clearThirdPartyTokens());
    }

    /**
     * Must be called from the activity's onCreate.
     */
    public void setCurrentActivity(AbstractBaseReactNativeActivity activity) {
        // put on an existing key keeps its old position in a LinkedHashMap, so removing first
        // moves a re-registered activity to the end, making it current, with a newly created Apple
        // login manager.
        mActivities.remove(activity);
        mActivities.put(activity, mAppleLoginManagerFactory.create(activity));
    }

    public void removeActivity(AbstractBaseReactNativeActivity activity) {
        // Activities never registered are ignored for Apple; if this activity owns the Google
        // client, the client is closed and dropped so the next Google call builds one for the
        // activity then current.
        AppleLoginManager appleLoginManager = mActivities.remove(activity);
        if (appleLoginManager != null) {
            appleLoginManager.close();
        }
        if (mGoogleActivity.orNull() == activity) {
            mGoogleApiClientWrapper.get().close();
            mGoogleApiClientWrapper = Optional.absent();
            mGoogleActivity = Optional.absent();
        }
    }

    public Observable<LogInResult<String, KALogInError>> logInWithGoogle() {
        Optional<GoogleApiClientWrapper> wrapper = getGoogleApiClientWrapper();
        // With no registered activity no client exists, so GOOGLE_ERROR is returned at once and no
        // flow starts.
        if (!wrapper.isPresent()) {
            return Observable.just(LogInResult.failure(KALogInError.GOOGLE_ERROR));
        }
        // take(1) ends after the first auth result, which maps to the token, GOOGLE_ERROR or
        // CANCELLED; the one-element array gives the lambdas a slot to write into, as captured
        // locals must be effectively final.
        return wrapper.get().initiateAuthFlow().take(1).map(result -> {
            LogInResult<String, KALogInError>[] logInResult = new LogInResult[1];
            result.visit(
                    success -> logInResult[0] = LogInResult.success(success.accessToken()),
                    error -> logInResult[0] = LogInResult.failure(KALogInError.GOOGLE_ERROR),
                    cancel -> logInResult[0] = LogInResult.failure(KALogInError.CANCELLED));
            return logInResult[0];
        });
    }

    public Observable<LogInResult<String, KALogInError>> logInWithFacebook() {
        Optional<AbstractBaseReactNativeActivity> activity = getCurrentActivity();
        if (!activity.isPresent()) {
            return Observable.just(LogInResult.failure(KALogInError.FACEBOOK_ERROR));
        }
        // The result arrives later, through onActivityResult.
        mFacebookLoginManager.logIn(activity.get(), FACEBOOK_PERMISSIONS);
        // Each caller completes after the next outcome the callback pushes; two overlapping log
        // ins would both receive that same first outcome.
        return mFacebookResults.take(1);
    }

    /**
     * @param appleAuthUrl the web page on which the user signs in with Apple.
     */
    public Observable<LogInResult<String, KALogInError>> logInWithAppleWeb(String appleAuthUrl) {
        Optional<AbstractBaseReactNativeActivity> activity = getCurrentActivity();
        if (!activity.isPresent()) {
            return Observable.just(LogInResult.failure(KALogInError.APPLE_ERROR));
        }
        // Uses the Apple login manager made for the current activity in setCurrentActivity; its
        // first result maps to the token, APPLE_ERROR or CANCELLED.
        return mActivities.get(activity.get()).logIn(appleAuthUrl).take(1).map(result -> {
            LogInResult<String, KALogInError>[] logInResult = new LogInResult[1];
            result.visit(
                    success -> logInResult[0] = LogInResult.success(success.accessToken()),
                    error -> logInResult[0] = LogInResult.failure(KALogInError.APPLE_ERROR),
                    cancel -> logInResult[0] = LogInResult.failure(KALogInError.CANCELLED));
            return logInResult[0];
        });
    }

    public void clearThirdPartyTokens() {
        mLogger.d("Clearing third-party tokens");
        mFacebookLoginManager.logOut();
        // This may build a Google client for the current activity just to clear its token; with no
        // activity registered only Facebook is logged out.
        Optional<GoogleApiClientWrapper> wrapper = getGoogleApiClientWrapper();
        if (wrapper.isPresent()) {
            wrapper.get().clearToken();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Facebook's callback manager sees every result and feeds the callback registered in the
        // constructor; the Google client sees them only while one exists.
        mFacebookCallbackManager.onActivityResult(requestCode, resultCode, data);
        if (mGoogleApiClientWrapper.isPresent()) {
            mGoogleApiClientWrapper.get().onActivityResult(requestCode, resultCode, data);
        }
    }

    private Optional<AbstractBaseReactNativeActivity> getCurrentActivity() {
        // The last key in insertion order is the newest registered activity; an empty map yields
        // absent.
        return Optional.fromNullable(Iterables.getLast(mActivities.keySet(), null));
    }

    /**
     * The Google client is bound to an activity, so it is rebuilt when the current activity
     * changes.
     */
    private Optional<GoogleApiClientWrapper> getGoogleApiClientWrapper() {
        Optional<AbstractBaseReactNativeActivity> activity = getCurrentActivity();
        // Optional.equals compares the activities, including absent. Example: A registered, then
        // B; the next Google call closes A's client and builds one for B.
        if (!activity.equals(mGoogleActivity)) {
            if (mGoogleApiClientWrapper.isPresent()) {
                mGoogleApiClientWrapper.get().close();
            }
            mGoogleActivity = activity;
            mGoogleApiClientWrapper = activity.transform(mGoogleApiClientWrapperFactory::create);
        }
        return mGoogleApiClientWrapper;
    }
}
