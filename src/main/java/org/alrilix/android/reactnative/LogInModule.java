/*
 * Bridges log-in requests from JavaScript to KALogInManager and settles each caller's Promise from
 * the LogInResult that the manager emits. Each provider method subscribes to the manager's result
 * stream, builds a provider-specific error, and passes both to onKALogInResult. That method
 * resolves with the value on success, resolves with null on cancellation or zero-rating, and
 * rejects otherwise. The manager fields are filled by the injector inside the constructor.
 */
package org.alrilix.android.reactnative;

import android.content.res.Resources;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;

import org.alrilix.android.R;
import org.alrilix.android.dependencies.components.ApplicationComponent;
import org.alrilix.android.login.KALogInManager;
import org.alrilix.core.exceptions.BaseRuntimeException;
import org.alrilix.core.tracking.AnalyticsManager;
import org.alrilix.core.util.LogInResult;

@ReactModule(name = "LogInModule")
public class LogInModule extends AbstractBaseReactNativeModule {
  /**
   * Populated by injector.inject(this) in the constructor, so it must not be read before the
   * constructor returns.
   */
  KALogInManager mKALogInManager;
  AnalyticsManager mAnalyticsManager;

  LogInModule(ReactApplicationContext reactContext, ApplicationComponent injector) {
    super(reactContext);
    injector.inject(this);
  }

  /**
   * The failure result is built here so that getThirdPartyLoginError takes its generic branch and
   * uses the Apple error string.
   */
  @ReactMethod
  void logInWithAppleNative(Promise promise) {
    // Native Sign In With Apple is not supported, so this always rejects.
    promise.reject(getThirdPartyLoginError(
        R.string.signInAppleError,
        LogInResult.failure(KALogInManager.KALogInError.APPLE_ERROR)));
  }

  @ReactMethod
  void logInWithAppleWeb(String id_token, Promise promise) {
    // The error Throwable is built for every emitted result, successes included, and is used only
    // if onKALogInResult rejects.
    mKALogInManager
        .logInWithAppleWeb(id_token)
        .subscribe(
            logInResult ->
                onKALogInResult(logInResult, promise, getThirdPartyLoginError(R.string.signInAppleError, logInResult)));
  }

  @ReactMethod
  public void clearThirdPartyTokens() {
    mKALogInManager.clearThirdPartyTokens();
  }

  @ReactMethod
  public void logInWithGoogle(Promise promise) {
    mKALogInManager
            .logInWithGoogle()
            .subscribe(
                    logInResult ->
                            onKALogInResult(logInResult, promise, getThirdPartyLoginError(R.string.google, logInResult)));
  }

  @ReactMethod
  public void logInWithFacebook(Promise promise) throws Throwable {
    mKALogInManager
            .logInWithFacebook()
            .subscribe(
                    logInResult ->
                            onKALogInResult(logInResult, promise, getThirdPartyLoginError(R.string.facebook, logInResult)));
  }

  private void onKALogInResult(LogInResult<String, KALogInManager.KALogInError> result,
                               Promise promise, Throwable errorThrowable) {
    if (result.isSuccess()) {
      promise.resolve(result.getValue());
    } else {
      // ZERO_RATING_ERROR and CANCELLED are not treated as errors: the promise resolves with null,
      // so JavaScript sees no exception. Every other error rejects with errorThrowable.
      switch (result.getError()) {
        case ZERO_RATING_ERROR:
        case CANCELLED:
          promise.resolve(null);
          break;
        default:
          promise.reject(errorThrowable);
          break;
      }
    }
  }

  /**
   * Example: provider R.string.google with PERMISSIONS_ERROR returns the Google permission
   * message; R.string.facebook with any error returns the generic message filled with the Facebook
   * string.
   */
  private Throwable getThirdPartyLoginError(int provider,
                                            LogInResult<String, KALogInManager.KALogInError> result) {
    Resources resources = getResources();

    // Only Google failures get specific permission messages. The isSuccess check keeps getError
    // from being read on a success result, because this method is also called for successes.
    if (provider == R.string.google && !result.isSuccess()) {
      switch (result.getError()) {
        case PERMISSIONS_ERROR:
          return new BaseRuntimeException(resources.getString(R.string.error_google_permission));
        case PERMISSIONS_DENIED_FOREVER_ERROR:
          return new BaseRuntimeException(resources.getString(R.string.error_google_permission_forever));
        default:
          break;
      }
    }

    // The generic message is a format string resource filled in with the provider's display
    // string, so provider must be a string resource id.
    return new BaseRuntimeException(
        String.format(resources.getString(R.string.error_third_party_login), resources
            .getString(provider)));
  }
  @Override
  public String getName() {
    // Kept identical to the name in the @ReactModule annotation.
    return "LogInModule";
  }
}
