/*
 * Shows the profile screen as a React Native application and keeps it supplied with the user's
 * session and profile state. The constructor injects dependencies, takes the first profile for the
 * active session, and starts the React application once with an initial props bundle. onAttach
 * subscribes to session changes, refreshes the profile for logged-in sessions, and merges that
 * with the stored profile stream. Each merged pair is sent to JavaScript as a "profileStateUpdate"
 * event, but only when a React context exists. The subscription field links onAttach to onDetach,
 * which releases it.
 */
package org.alrilix.android.ui.profile;

import android.app.Activity;
import android.util.Pair;

import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import java.util.Locale;

import javax.inject.Inject;

import org.alrilix.android.dependencies.components.ApplicationComponent;
import org.alrilix.android.ui.AbstractBaseReactNativeViewController;
import org.alrilix.android.ui.MainActivityScreen;
import org.alrilix.android.ui.library.MainActivity;
import org.alrilix.android.ui.screen.ViewController;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.net.api.ApiClientManager;
import org.alrilix.core.prefs.DebugFlag;
import org.alrilix.core.prefs.InternalPreferences;
import org.alrilix.core.tracking.models.ConversionExtras;
import org.alrilix.core.user.UserManager;
import org.alrilix.core.user.models.ProfileDataState;
import org.alrilix.core.user.models.UserProfile;
import org.alrilix.core.user.models.UserSession;

import rx.Observable;
import rx.Subscription;

public class ReactNativeProfileViewController extends AbstractBaseReactNativeViewController {
  @Inject ApiClientManager mApiClientManager;
  @Inject UserManager mUserManager;
  @Inject Locale mLocale;
  @Inject InternalPreferences mInternalPreferences;
  private KALogger mLogger;
  /**
   * Set in onAttach and released in onDetach; it stays null until the first attach.
   */
  private Subscription mSessionAndProfileSubscription;

  public ReactNativeProfileViewController(
      Activity hostActivity,
      ViewController.OnFinishHandler onFinishHandler,
      ApplicationComponent applicationComponent) {
    // The host must really be a MainActivity, or this cast throws ClassCastException.
    super((MainActivity) hostActivity, onFinishHandler, MainActivityScreen.SETTINGS);
    // Must run before the next statement, because mUserManager is an injected field and is null
    // until then.
    applicationComponent.inject(this);

    // take(1) means only the first profile emission starts the React application; later changes
    // reach JavaScript through the events wired in onAttach.
    final Observable<Optional<UserProfile>> profileObservable =
        mUserManager.getUserProfileForActiveSession().take(1);

    profileObservable.compose(mLifecycleBinder.<Optional<UserProfile>>bindTransformer())
        .subscribe(profileOptional -> {

          WritableMap profileState = Arguments.createMap();
          final Optional<UserSession> userSessionOptional = mApiClientManager.getApiClientSession()
              .userSession();

          // A present profile becomes a loaded state and an absent one becomes a failed state, so
          // the initial props always carry some profile state.
          final WritableMap profileData = ProfileUtils.userSessionAndProfileToJson(
              userSessionOptional.transform(UserSession::user),
              profileOptional.transform(ProfileDataState::createLoaded)
                  .or(Optional.of(ProfileDataState.createFailed())));

          profileState.putMap("initialProfileState", profileData);
          profileState.putString(
              "navigationContext",
              ConversionExtras.Referrer.PROFILE.toString());
          // The debug flag is read once, at startup, so changing it later does not reach this
          // running view.
          profileState.putBoolean(
              "newLogInFlag",
              mInternalPreferences.getValue(DebugFlag.REACT_NATIVE_LOG_IN));
          ((ReactRootView) mView).startReactApplication(
              mReactInstanceManager,
              "ProfileViewController",
              Arguments.toBundle(profileState));
          });
  }

  @Inject
  void injectLogger(final KALogger.Factory loggerFactory) {
    // The tag comes from the runtime class, so a subclass would log under its own name.
    mLogger = loggerFactory.createForTagClass(getClass());
  }

  @Override
  public void onDetach() {
    // This is null if the controller detaches without ever having attached.
    if (mSessionAndProfileSubscription != null) {
      mSessionAndProfileSubscription.unsubscribe();
    }
    super.onDetach();
  }

  @Override
  public void onAttach() {
    super.onAttach();

    // Whenever the user session changes:
    // If the session is a logged in session, refresh its data.
    // While the refresh is happening, it is possible to get newer/more accurate data from
    // [getApiClientSessions], so we combine this with [getUserProfileForActiveSession]s.
    // If the refresh errors out, that's ok! the most recent data available will be emitted.
    final Observable<Pair<Optional<UserSession>, Optional<UserProfile>>> userSessionObservable =
        mApiClientManager.getApiClientSessions()
            .switchMap(userSessionValue -> {
              final Optional<UserSession> userSession = userSessionValue.userSession();
              // switchMap drops a pending fetch when a newer session arrives. A failed fetch falls
              // back to the session paired with an absent profile, so the stream keeps running. A
              // logged-out session is emitted at once with no profile.
              return UserSession.isLoggedIn(userSessionValue.userSession()) ?
                  ProfileUtils.fetchAndUpdateLatestProfile(mUserManager, userSessionValue, mLogger)
                      .map(userSessionAndProfile -> Pair.create(
                          Optional.of(userSessionAndProfile.userSession()),
                          Optional.of(userSessionAndProfile.userProfile())))
                      .onErrorReturn(e -> Pair.create(userSession, Optional.<UserProfile>absent())) :
                  Observable.just(Pair.create(userSession, Optional.<UserProfile>absent()));
            });

    final Observable<Optional<UserProfile>> userProfileObservable =
        mUserManager.getUserProfileForActiveSession();

    // combineLatest waits until both streams have emitted, then emits on each change. When the
    // session is logged in and the stored profile is present, that profile replaces the second
    // half of the pair. Otherwise the session pair passes through unchanged, for example (logged
    // out, absent).
    mSessionAndProfileSubscription = Observable.combineLatest(
        userSessionObservable,
        userProfileObservable,
        (userSessionPair, userProfile) ->
            UserSession.isLoggedIn(userSessionPair.first) && userProfile.isPresent() ?
                Pair.create(userSessionPair.first, userProfile) :
                userSessionPair)
        .filter(ignored -> mReactInstanceManager.getCurrentReactContext() != null)
        .subscribe(userSessionAndProfilePair -> {
          // The context is fetched again here, so the check below relies on it still being
          // non-null after the filter.
          sendProfileStateUpdate(
              userSessionAndProfilePair,
              mReactInstanceManager.getCurrentReactContext());
        });
  }

  private void sendProfileStateUpdate(
      Pair<Optional<UserSession>, Optional<UserProfile>> profileStatus,
      ReactContext context) {

    // Fails fast with a NullPointerException rather than calling into a missing React context.
    Preconditions.checkNotNull(context);

    WritableMap params = Arguments.createMap();
    final Optional<UserSession> userSessionOptional = profileStatus.first;
    final Optional<UserProfile> userProfileOptional = profileStatus.second;
    // Uses the same loaded-or-failed mapping as the initial props, so JavaScript gets one state
    // shape.
    WritableMap profileState =
        ProfileUtils.userSessionAndProfileToJson(
            userSessionOptional.transform(UserSession::user),
            userProfileOptional.transform(ProfileDataState::createLoaded)
                .or(Optional.of(ProfileDataState.createFailed())));
    params.putMap("newProfileState", profileState);

    // JavaScript listeners must subscribe to "profileStateUpdate" and read "newProfileState" from
    // the payload.
    context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
        .emit("profileStateUpdate", params);
  }
}
