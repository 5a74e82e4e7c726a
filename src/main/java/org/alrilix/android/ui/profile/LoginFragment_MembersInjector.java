/*
 * Populates a LoginFragment with its dependencies from a fixed set of providers. injectMembers
 * first delegates to the AbstractBaseFragment injector, then assigns nine fields in turn, each
 * from one provider. Finally it calls two injection methods on the fragment, one with a
 * GoogleApiClientWrapper.Factory and one with a KALogger.Factory. The providers are stored once at
 * construction and queried again on every injectMembers call. Whether each get returns a new or a
 * shared object depends on how that provider is bound.
 */
package org.alrilix.android.ui.profile;

import android.view.inputmethod.InputMethodManager;

import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.alrilix.android.login.GoogleApiClientWrapper;
import org.alrilix.android.ui.AbstractBaseFragment;
import org.alrilix.android.ui.NavigationStrategy;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.net.api.ApiClientManager;
import org.alrilix.core.net.oauth.KhanAcademyOAuthConnector;
import org.alrilix.core.prefs.InternalPreferences;
import org.alrilix.core.user.UserManager;
import org.alrilix.core.zerorating.models.ZeroRatingStatus;

import rx.Observable;

/**
 * One instance can inject any number of fragments, because it keeps only providers and no
 * per-fragment state.
 */
public final class LoginFragment_MembersInjector implements MembersInjector<LoginFragment> {
  /**
   * Fills the fields that LoginFragment inherits from AbstractBaseFragment.
   */
  private final MembersInjector<AbstractBaseFragment> supertypeInjector;
  private final Provider<InputMethodManager> mInputMethodManagerProvider;
  private final Provider<InternalPreferences> mInternalPreferencesProvider;
  private final Provider<CallbackManager> mFacebookCallbackManagerProvider;
  private final Provider<LoginManager> mFacebookLoginManagerProvider;
  private final Provider<ApiClientManager> mApiClientManagerProvider;
  private final Provider<UserManager> mUserManagerProvider;
  private final Provider<KhanAcademyOAuthConnector> mOauthConnectorProvider;
  /**
   * The fragment receives the RxJava observable itself, not a current zero-rating status, so it
   * sees status values only by subscribing.
   */
  private final Provider<Observable<ZeroRatingStatus>> mZeroRatingStatusObservableProvider;
  private final Provider<NavigationStrategy> mNavigationStrategyProvider;
  /**
   * Unlike the other providers, the last two feed methods on the fragment rather than fields.
   */
  private final Provider<GoogleApiClientWrapper.Factory> wrapperFactoryProvider;
  private final Provider<KALogger.Factory> loggerFactoryProvider;

  /**
   * The parameter order must match the order in which create passes its arguments.
   */
  public LoginFragment_MembersInjector(
      MembersInjector<AbstractBaseFragment> supertypeInjector,
      Provider<InputMethodManager> mInputMethodManagerProvider,
      Provider<InternalPreferences> mInternalPreferencesProvider,
      Provider<CallbackManager> mFacebookCallbackManagerProvider,
      Provider<LoginManager> mFacebookLoginManagerProvider,
      Provider<ApiClientManager> mApiClientManagerProvider,
      Provider<UserManager> mUserManagerProvider,
      Provider<KhanAcademyOAuthConnector> mOauthConnectorProvider,
      Provider<Observable<ZeroRatingStatus>> mZeroRatingStatusObservableProvider,
      Provider<NavigationStrategy> mNavigationStrategyProvider,
      Provider<GoogleApiClientWrapper.Factory> wrapperFactoryProvider,
      Provider<KALogger.Factory> loggerFactoryProvider) {
    // Each assert runs only when Java assertions are enabled; otherwise a null provider is
    // accepted and causes a NullPointerException only when injectMembers calls its get.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mInputMethodManagerProvider != null;
    this.mInputMethodManagerProvider = mInputMethodManagerProvider;
    assert mInternalPreferencesProvider != null;
    this.mInternalPreferencesProvider = mInternalPreferencesProvider;
    assert mFacebookCallbackManagerProvider != null;
    this.mFacebookCallbackManagerProvider = mFacebookCallbackManagerProvider;
    assert mFacebookLoginManagerProvider != null;
    this.mFacebookLoginManagerProvider = mFacebookLoginManagerProvider;
    assert mApiClientManagerProvider != null;
    this.mApiClientManagerProvider = mApiClientManagerProvider;
    assert mUserManagerProvider != null;
    this.mUserManagerProvider = mUserManagerProvider;
    assert mOauthConnectorProvider != null;
    this.mOauthConnectorProvider = mOauthConnectorProvider;
    assert mZeroRatingStatusObservableProvider != null;
    this.mZeroRatingStatusObservableProvider = mZeroRatingStatusObservableProvider;
    assert mNavigationStrategyProvider != null;
    this.mNavigationStrategyProvider = mNavigationStrategyProvider;
    assert wrapperFactoryProvider != null;
    this.wrapperFactoryProvider = wrapperFactoryProvider;
    assert loggerFactoryProvider != null;
    this.loggerFactoryProvider = loggerFactoryProvider;
  }

  @Override
  public void injectMembers(LoginFragment instance) {
    // The null check comes before any provider is queried, so nothing is fetched or delegated for
    // a null fragment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields are set before the subclass fields, so base-class dependencies are already
    // present when the rest are assigned.
    supertypeInjector.injectMembers(instance);
    // Each get call happens once per injection, so injecting the same fragment twice overwrites
    // these fields with whatever the providers return on the second call.
    instance.mInputMethodManager = mInputMethodManagerProvider.get();
    instance.mInternalPreferences = mInternalPreferencesProvider.get();
    instance.mFacebookCallbackManager = mFacebookCallbackManagerProvider.get();
    instance.mFacebookLoginManager = mFacebookLoginManagerProvider.get();
    instance.mApiClientManager = mApiClientManagerProvider.get();
    instance.mUserManager = mUserManagerProvider.get();
    instance.mOauthConnector = mOauthConnectorProvider.get();
    instance.mZeroRatingStatusObservable = mZeroRatingStatusObservableProvider.get();
    instance.mNavigationStrategy = mNavigationStrategyProvider.get();
    // Both method injections run after every field assignment, so these methods can rely on the
    // fields above already being set.
    instance.injectGoogleApiClientWrapper(wrapperFactoryProvider.get());
    // The logger factory is injected last.
    instance.injectLogger(loggerFactoryProvider.get());
  }

  /**
   * Static entry point that takes the same providers as the constructor and passes them through
   * unchanged, in the same order.
   */
  public static MembersInjector<LoginFragment> create(
      MembersInjector<AbstractBaseFragment> supertypeInjector,
      Provider<InputMethodManager> mInputMethodManagerProvider,
      Provider<InternalPreferences> mInternalPreferencesProvider,
      Provider<CallbackManager> mFacebookCallbackManagerProvider,
      Provider<LoginManager> mFacebookLoginManagerProvider,
      Provider<ApiClientManager> mApiClientManagerProvider,
      Provider<UserManager> mUserManagerProvider,
      Provider<KhanAcademyOAuthConnector> mOauthConnectorProvider,
      Provider<Observable<ZeroRatingStatus>> mZeroRatingStatusObservableProvider,
      Provider<NavigationStrategy> mNavigationStrategyProvider,
      Provider<GoogleApiClientWrapper.Factory> wrapperFactoryProvider,
      Provider<KALogger.Factory> loggerFactoryProvider) {
    return new LoginFragment_MembersInjector(
        supertypeInjector,
        mInputMethodManagerProvider,
        mInternalPreferencesProvider,
        mFacebookCallbackManagerProvider,
        mFacebookLoginManagerProvider,
        mApiClientManagerProvider,
        mUserManagerProvider,
        mOauthConnectorProvider,
        mZeroRatingStatusObservableProvider,
        mNavigationStrategyProvider,
        wrapperFactoryProvider,
        loggerFactoryProvider);
  }
}
