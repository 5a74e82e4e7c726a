/*
 * Everything in getConstants is read when that method runs. Push tokens reach JS in two ways: as
 * "push_notification_token" events for tokens published after initialize, and on request from the
 * stored preference. getUserSession blocks for the first value of the active session and turns it
 * into a map. logIn reads the same keys back from a JS map, stores and activates the session, then
 * logs the user in, so a map from getUserSession can be passed back to logIn. Every injected field
 * is filled in the constructor before any bridge call.
 */
package org.alrilix.android.reactnative;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.common.base.Optional;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.HttpUrl;

import org.alrilix.android.dependencies.components.ApplicationComponent;
import org.alrilix.android.net.UserAgent;
import org.alrilix.core.net.oauth.OAuthAccessToken;
import org.alrilix.core.net.oauth.OAuthConsumerValues;
import org.alrilix.core.prefs.FCMRegistrationIdPreference;
import org.alrilix.core.prefs.InternalPreferences;
import org.alrilix.core.user.UserManager;
import org.alrilix.core.user.models.User;
import org.alrilix.core.user.models.UserSession;
import org.alrilix.core.user.persistence.UserDatabase;

import rx.Subscription;
import rx.subjects.PublishSubject;

/**
 * Gives JS what it needs to call the API for the user (the session, the user agent, the OAuth
 * consumer values, the push notification token) and lets JS log a user in and out.
 */
@ReactModule(name = ReactNativeUserModule.MODULE_NAME)
public class ReactNativeUserModule extends ReactContextBaseJavaModule {

  static final String MODULE_NAME = "UserAndroid";
  /**
   * Also exported as the constant pushNotificationTokenEvent, so JS subscribes to the same event
   * name.
   */
  private static final String PUSH_NOTIFICATION_TOKEN = "push_notification_token";

  @Inject Locale mCurrentEffectiveLocale;
  /**
   * Its absent case reaches JS as a null curriculumKey.
   */
  @Inject Optional<String> mCurrentCurriculumKey;
  @Inject UserAgent mUserAgent;
  @Inject InternalPreferences mInternalPreferences;
  @Inject OAuthConsumerValues mOAuthConsumerValues;
  @Inject UserManager mUserManager;
  @Inject PublishSubject<String> mPushNotificationTokenSubject;
  @Inject UserDatabase mUserDatabase;
  @Inject Locale mLocale;

  /**
   * Null until initialize runs; invalidate checks it before unsubscribing.
   */
  private Subscription mTokenSubscription;

  ReactNativeUserModule(
      ReactApplicationContext reactContext, ApplicationComponent applicationComponent) {
    super(reactContext);
    // Fills every @Inject field; nothing here may be used before this line.
    applicationComponent.inject(this);
  }

  /**
   * Subscribes once the bridge can reach JS; a token that arrived before is read with
   * getPushNotificationToken.
   */
  @Override
  public void initialize() {
    super.initialize();
    mTokenSubscription = mPushNotificationTokenSubject.subscribe(this::emitPushNotificationToken);
  }

  @Override
  public void invalidate() {
    if (mTokenSubscription != null) {
      mTokenSubscription.unsubscribe();
    }
    super.invalidate();
  }

  /**
   * Each token is sent as a map with one entry, "token".
   */
  private void emitPushNotificationToken(String token) {
    WritableMap params = new WritableNativeMap();
    params.putString("token", token);

    getReactApplicationContext()
        .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
        .emit(PUSH_NOTIFICATION_TOKEN, params);
  }

  /**
   * Resolves with the stored token, or null before Firebase has handed one out.
   */
  @ReactMethod
  public void getPushNotificationToken(Promise promise) {
    // Read from the preference each time it is called, so it returns whatever token is stored when
    // JS asks.
    promise.resolve(mInternalPreferences.getValue(FCMRegistrationIdPreference.INSTANCE));
  }

  /**
   * Resolves with the active user's session, or null when nobody is logged in.
   */
  @ReactMethod
  public void getUserSession(Promise promise) {
    // toBlocking().first() holds the calling thread until the active-session observable emits its
    // first value.
    Optional<UserSession> session = mUserManager.getActiveUserSession().toBlocking().first();
    promise.resolve(session.isPresent() ? toMap(session.get()) : null);
  }

  /**
   * Stores the session JS obtained and makes its user the active one. Resolves with the
   * transition type, e.g. "ExistingUserSignedIn"; rejects a session that lacks the kaid or the
   * token.
   */
  @ReactMethod
  public void logIn(ReadableMap session, Promise promise) {
    // Any RuntimeException from reading the map, building the models or storing the session
    // rejects the promise with that exception, so JS gets the failure instead of an uncaught
    // error.
    try {
      // Read once, so the null check and the parse see the same value; okhttp3's HttpUrl.parse
      // returns null for a string that is not a well-formed URL.
      String avatarUrl = getOptionalString(session, "avatarUrl");
      // Missing flags count as false. For example, {"kaid": "k", "isPhantom": true} gives a
      // phantom, uncoached user.
      User user = User.forLegacyValues(
          getOptionalString(session, "kaid"),
          getOptionalString(session, "bingoId"),
          session.hasKey("isPhantom") && session.getBoolean("isPhantom"),
          getOptionalString(session, "nickname"),
          avatarUrl == null ? null : HttpUrl.parse(avatarUrl),
          session.hasKey("isCoached") && session.getBoolean("isCoached"));
      // The session is stored before logInUser runs; if storing throws, logInUser is never reached
      // and the promise is rejected.
      mUserDatabase.activateUserSession(UserSession.create(
          OAuthAccessToken.create(
              getOptionalString(session, "accessToken"),
              getOptionalString(session, "accessTokenSecret")),
          user));
      // type().name() is the name of the enum constant, so JS compares plain strings.
      promise.resolve(mUserManager.logInUser(user).type().name());
    } catch (RuntimeException e) {
      promise.reject(e);
    }
  }

  @ReactMethod
  public void logOut() {
    // No promise is taken, so JS gets no signal of when logout finishes or whether it failed.
    mUserManager.logOutActiveUser();
  }

  private static String getOptionalString(ReadableMap map, String key) {
    // A missing key and an explicit null both give null; for example, both {} and {"nickname":
    // null} yield null for "nickname".
    return map.hasKey(key) && !map.isNull(key) ? map.getString(key) : null;
  }

  /**
   * Writes the same keys that logIn reads, so the two stay compatible; any change here must be
   * made in both.
   */
  private static WritableMap toMap(UserSession session) {
    User user = session.user();
    WritableMap map = new WritableNativeMap();
    map.putString("kaid", user.kaid());
    // Absent optionals become null entries, which JS sees as null rather than as a missing key.
    map.putString("bingoId", user.bingoId().orNull());
    map.putString("nickname", user.nickname().orNull());
    map.putString("avatarUrl", user.avatarUrl().isPresent() ? user.avatarUrl().get().toString() : null);
    map.putBoolean("isPhantom", user.isPhantom());
    map.putBoolean("isCoached", user.isCoached());
    map.putString("accessToken", session.authToken().value());
    map.putString("accessTokenSecret", session.authToken().secret());
    return map;
  }

  @Override
  public Map<String, Object> getConstants() {
    // A HashMap, since the curriculum key may be null.
    Map<String, Object> constants = new HashMap<>();
    // Converted with ReactNativeUtils.toRNLocale, the same conversion PreloadModule uses for its
    // locale.
    constants.put("locale", ReactNativeUtils.toRNLocale(mLocale));
    constants.put("curriculumKey", mCurrentCurriculumKey.orNull());
    constants.put("userAgent", mUserAgent.value);
    constants.put("oauthConsumerKey", mOAuthConsumerValues.key());
    constants.put("oauthConsumerSecret", mOAuthConsumerValues.secret());
    constants.put("pushNotificationTokenEvent", PUSH_NOTIFICATION_TOKEN);
    return constants;
  }

  @Override
  public String getName() {
    return MODULE_NAME;
  }
}
