/*
 * Binds the injectable fields of an ExerciseViewController for Dagger. The constructor, or the
 * static create factory, stores one ViewController injector and sixteen providers. injectMembers
 * then runs the ViewController injector first, so inherited fields are filled, and afterwards
 * calls get() on each provider and writes the result into the matching field. One
 * InternalPreferences provider feeds two fields. Nothing is cached here: each injectMembers call
 * asks every provider again, so whether two controllers share an instance depends only on how each
 * provider is scoped.
 */
package org.alrilix.android.ui.exercises;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import java.util.Locale;

import javax.inject.Provider;

import org.alrilix.android.net.WebViewConfigurator;
import org.alrilix.android.ui.screen.ViewController;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.net.api.ApiBaseUrl;
import org.alrilix.core.net.api.SendFeedbackApi;
import org.alrilix.core.net.api.UserContentApi;
import org.alrilix.core.net.oauth.OAuthConsumerValues;
import org.alrilix.core.perseus.models.PerseusConfig;
import org.alrilix.core.prefs.InternalPreferences;
import org.alrilix.core.progress.CurrentUserProgressManager;
import org.alrilix.core.recentlyworkedon.RecentlyWorkedOnItemMutator;
import org.alrilix.core.topictree.persistence.ObservableContentDatabase;
import org.alrilix.core.tracking.AnalyticsManager;
import org.alrilix.core.user.UserManager;
import org.alrilix.core.util.DeviceInfo;

import rx.Observable;

public final class ExerciseViewController_MembersInjector implements MembersInjector<ExerciseViewController> {
  /**
   * Fills the fields ExerciseViewController inherits from ViewController; this class writes only
   * the subclass's own fields.
   */
  private final MembersInjector<ViewController> supertypeInjector;
  private final Provider<DeviceInfo> mDeviceInfoProvider;
  private final Provider<Locale> mCurrentEffectiveLocaleProvider;
  private final Provider<ObservableContentDatabase> mContentDatabaseProvider;
  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;
  private final Provider<Observable<UserContentApi>> mUserContentApiObservableProvider;
  private final Provider<WebViewConfigurator> mWebViewConfiguratorProvider;
  private final Provider<Picasso> mPicassoProvider;
  private final Provider<UserManager> mUserManagerProvider;
  private final Provider<ApiBaseUrl> mApiBaseUrlProvider;
  private final Provider<OAuthConsumerValues> mOAuthConsumerValuesProvider;
  private final Provider<PerseusConfig> mPerseusConfigProvider;
  private final Provider<KALogger.Factory> mLoggerFactoryProvider;
  /**
   * Backs both mInternalPreferences and mPreferences, so the two fields are filled from this one
   * provider.
   */
  private final Provider<InternalPreferences> mInternalPreferencesAndMPreferencesProvider;
  private final Provider<RecentlyWorkedOnItemMutator> mRecentlyWorkedOnItemMutatorProvider;
  private final Provider<CurrentUserProgressManager> mUserProgressManagerProvider;
  private final Provider<SendFeedbackApi> mSendFeedbackApiProvider;

  /**
   * Argument order must match the order of the fields and of create's parameters, since create
   * passes its arguments straight through by position.
   */
  public ExerciseViewController_MembersInjector(
      MembersInjector<ViewController> supertypeInjector,
      Provider<DeviceInfo> mDeviceInfoProvider,
      Provider<Locale> mCurrentEffectiveLocaleProvider,
      Provider<ObservableContentDatabase> mContentDatabaseProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<Observable<UserContentApi>> mUserContentApiObservableProvider,
      Provider<WebViewConfigurator> mWebViewConfiguratorProvider,
      Provider<Picasso> mPicassoProvider,
      Provider<UserManager> mUserManagerProvider,
      Provider<ApiBaseUrl> mApiBaseUrlProvider,
      Provider<OAuthConsumerValues> mOAuthConsumerValuesProvider,
      Provider<PerseusConfig> mPerseusConfigProvider,
      Provider<KALogger.Factory> mLoggerFactoryProvider,
      Provider<InternalPreferences> mInternalPreferencesAndMPreferencesProvider,
      Provider<RecentlyWorkedOnItemMutator> mRecentlyWorkedOnItemMutatorProvider,
      Provider<CurrentUserProgressManager> mUserProgressManagerProvider,
      Provider<SendFeedbackApi> mSendFeedbackApiProvider) {
    // Java assert only runs when assertions are enabled; with them off a null provider is stored
    // anyway, and the failure appears later as a NullPointerException from get() inside
    // injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mDeviceInfoProvider != null;
    this.mDeviceInfoProvider = mDeviceInfoProvider;
    assert mCurrentEffectiveLocaleProvider != null;
    this.mCurrentEffectiveLocaleProvider = mCurrentEffectiveLocaleProvider;
    assert mContentDatabaseProvider != null;
    this.mContentDatabaseProvider = mContentDatabaseProvider;
    assert mAnalyticsManagerProvider != null;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
    assert mUserContentApiObservableProvider != null;
    this.mUserContentApiObservableProvider = mUserContentApiObservableProvider;
    assert mWebViewConfiguratorProvider != null;
    this.mWebViewConfiguratorProvider = mWebViewConfiguratorProvider;
    assert mPicassoProvider != null;
    this.mPicassoProvider = mPicassoProvider;
    assert mUserManagerProvider != null;
    this.mUserManagerProvider = mUserManagerProvider;
    assert mApiBaseUrlProvider != null;
    this.mApiBaseUrlProvider = mApiBaseUrlProvider;
    assert mOAuthConsumerValuesProvider != null;
    this.mOAuthConsumerValuesProvider = mOAuthConsumerValuesProvider;
    assert mPerseusConfigProvider != null;
    this.mPerseusConfigProvider = mPerseusConfigProvider;
    assert mLoggerFactoryProvider != null;
    this.mLoggerFactoryProvider = mLoggerFactoryProvider;
    assert mInternalPreferencesAndMPreferencesProvider != null;
    this.mInternalPreferencesAndMPreferencesProvider = mInternalPreferencesAndMPreferencesProvider;
    assert mRecentlyWorkedOnItemMutatorProvider != null;
    this.mRecentlyWorkedOnItemMutatorProvider = mRecentlyWorkedOnItemMutatorProvider;
    assert mUserProgressManagerProvider != null;
    this.mUserProgressManagerProvider = mUserProgressManagerProvider;
    assert mSendFeedbackApiProvider != null;
    this.mSendFeedbackApiProvider = mSendFeedbackApiProvider;
  }

  @Override
  public void injectMembers(ExerciseViewController instance) {
    // Rejects null before any provider is touched, so a failed call leaves no provider having been
    // asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Runs before the subclass fields so the ViewController part of the instance is set up first;
    // skipping it would leave every inherited field unset.
    supertypeInjector.injectMembers(instance);
    // Each get() is called on every injection, so a provider that builds a new object per call
    // gives each controller its own instance.
    instance.mDeviceInfo = mDeviceInfoProvider.get();
    instance.mCurrentEffectiveLocale = mCurrentEffectiveLocaleProvider.get();
    instance.mContentDatabase = mContentDatabaseProvider.get();
    instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
    instance.mUserContentApiObservable = mUserContentApiObservableProvider.get();
    instance.mWebViewConfigurator = mWebViewConfiguratorProvider.get();
    instance.mPicasso = mPicassoProvider.get();
    instance.mUserManager = mUserManagerProvider.get();
    instance.mApiBaseUrl = mApiBaseUrlProvider.get();
    instance.mOAuthConsumerValues = mOAuthConsumerValuesProvider.get();
    instance.mPerseusConfig = mPerseusConfigProvider.get();
    instance.mLoggerFactory = mLoggerFactoryProvider.get();
    // This provider is asked twice per injection, here and for mPreferences below; with an
    // unscoped provider the two fields may hold different objects.
    instance.mInternalPreferences = mInternalPreferencesAndMPreferencesProvider.get();
    instance.mRecentlyWorkedOnItemMutator = mRecentlyWorkedOnItemMutatorProvider.get();
    instance.mUserProgressManager = mUserProgressManagerProvider.get();
    // Same provider as mInternalPreferences; both fields are of a type InternalPreferences can be
    // assigned to.
    instance.mPreferences = mInternalPreferencesAndMPreferencesProvider.get();
    instance.mSendFeedbackApi = mSendFeedbackApiProvider.get();
  }

  /**
   * Static factory with the same parameters as the constructor, so callers can build the injector
   * without naming this class's constructor.
   */
  public static MembersInjector<ExerciseViewController> create(
      MembersInjector<ViewController> supertypeInjector,
      Provider<DeviceInfo> mDeviceInfoProvider,
      Provider<Locale> mCurrentEffectiveLocaleProvider,
      Provider<ObservableContentDatabase> mContentDatabaseProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<Observable<UserContentApi>> mUserContentApiObservableProvider,
      Provider<WebViewConfigurator> mWebViewConfiguratorProvider,
      Provider<Picasso> mPicassoProvider,
      Provider<UserManager> mUserManagerProvider,
      Provider<ApiBaseUrl> mApiBaseUrlProvider,
      Provider<OAuthConsumerValues> mOAuthConsumerValuesProvider,
      Provider<PerseusConfig> mPerseusConfigProvider,
      Provider<KALogger.Factory> mLoggerFactoryProvider,
      Provider<InternalPreferences> mInternalPreferencesAndMPreferencesProvider,
      Provider<RecentlyWorkedOnItemMutator> mRecentlyWorkedOnItemMutatorProvider,
      Provider<CurrentUserProgressManager> mUserProgressManagerProvider,
      Provider<SendFeedbackApi> mSendFeedbackApiProvider) {  
      return new ExerciseViewController_MembersInjector(supertypeInjector, mDeviceInfoProvider, mCurrentEffectiveLocaleProvider, mContentDatabaseProvider, mAnalyticsManagerProvider, mUserContentApiObservableProvider, mWebViewConfiguratorProvider, mPicassoProvider, mUserManagerProvider, mApiBaseUrlProvider, mOAuthConsumerValuesProvider, mPerseusConfigProvider, mLoggerFactoryProvider, mInternalPreferencesAndMPreferencesProvider, mRecentlyWorkedOnItemMutatorProvider, mUserProgressManagerProvider, mSendFeedbackApiProvider);
  }
}
