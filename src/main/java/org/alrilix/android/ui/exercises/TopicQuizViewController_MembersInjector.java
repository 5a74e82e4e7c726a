/*
 * Fills a TopicQuizViewController's dependencies in one pass. injectMembers runs the
 * ViewController injector, then draws one value from each of eleven providers into the
 * controller's matching fields. The providers are stored at construction and called only during
 * injectMembers, once each per call and in the order the assignments are written. Injecting a
 * second controller therefore asks every provider again. The logger factory itself is stored on
 * the controller, and nothing is built from it here.
 */
package org.alrilix.android.ui.exercises;

import dagger.MembersInjector;

import java.util.Locale;

import javax.inject.Provider;

import org.alrilix.android.ui.screen.ViewController;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.net.api.ApiBaseUrl;
import org.alrilix.core.net.api.SendFeedbackApi;
import org.alrilix.core.net.api.UserContentApi;
import org.alrilix.core.net.oauth.OAuthConsumerValues;
import org.alrilix.core.perseus.models.PerseusConfig;
import org.alrilix.core.topictree.persistence.ObservableContentDatabase;
import org.alrilix.core.tracking.AnalyticsManager;
import org.alrilix.core.user.UserManager;
import org.alrilix.core.util.DeviceInfo;

import rx.Observable;

public final class TopicQuizViewController_MembersInjector implements MembersInjector<TopicQuizViewController> {
  private final MembersInjector<ViewController> supertypeInjector;
  private final Provider<DeviceInfo> mDeviceInfoProvider;
  /**
   * The controller's field holds the locale this provider returned at injection time; this class
   * never refreshes it.
   */
  private final Provider<Locale> mCurrentEffectiveLocaleProvider;
  private final Provider<ObservableContentDatabase> mContentDatabaseProvider;
  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;
  /**
   * This provider yields an Observable of the API, not the API itself, so the controller receives
   * a stream it must subscribe to before it has a UserContentApi.
   */
  private final Provider<Observable<UserContentApi>> mUserContentApiObservableProvider;
  private final Provider<UserManager> mUserManagerProvider;
  private final Provider<ApiBaseUrl> mApiBaseUrlProvider;
  private final Provider<OAuthConsumerValues> mOAuthConsumerValuesProvider;
  private final Provider<PerseusConfig> mPerseusConfigProvider;
  private final Provider<KALogger.Factory> mLoggerFactoryProvider;
  private final Provider<SendFeedbackApi> mSendFeedbackApiProvider;

  public TopicQuizViewController_MembersInjector(
      MembersInjector<ViewController> supertypeInjector,
      Provider<DeviceInfo> mDeviceInfoProvider,
      Provider<Locale> mCurrentEffectiveLocaleProvider,
      Provider<ObservableContentDatabase> mContentDatabaseProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<Observable<UserContentApi>> mUserContentApiObservableProvider,
      Provider<UserManager> mUserManagerProvider,
      Provider<ApiBaseUrl> mApiBaseUrlProvider,
      Provider<OAuthConsumerValues> mOAuthConsumerValuesProvider,
      Provider<PerseusConfig> mPerseusConfigProvider,
      Provider<KALogger.Factory> mLoggerFactoryProvider,
      Provider<SendFeedbackApi> mSendFeedbackApiProvider) {  
    // These checks run only when assertions are enabled; otherwise a null provider is stored and
    // causes a NullPointerException only when injectMembers reaches it.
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
    assert mSendFeedbackApiProvider != null;
    this.mSendFeedbackApiProvider = mSendFeedbackApiProvider;
  }

  @Override
  public void injectMembers(TopicQuizViewController instance) {  
    // A null target is refused before any provider is called, so no provider is touched for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // ViewController's own fields are injected first, so they are in place before this
    // controller's fields. If any provider throws, fields assigned earlier stay set and the rest
    // stay unset.
    supertypeInjector.injectMembers(instance);
    instance.mDeviceInfo = mDeviceInfoProvider.get();
    instance.mCurrentEffectiveLocale = mCurrentEffectiveLocaleProvider.get();
    instance.mContentDatabase = mContentDatabaseProvider.get();
    instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
    instance.mUserContentApiObservable = mUserContentApiObservableProvider.get();
    instance.mUserManager = mUserManagerProvider.get();
    instance.mApiBaseUrl = mApiBaseUrlProvider.get();
    instance.mOAuthConsumerValues = mOAuthConsumerValuesProvider.get();
    instance.mPerseusConfig = mPerseusConfigProvider.get();
    instance.mLoggerFactory = mLoggerFactoryProvider.get();
    instance.mSendFeedbackApi = mSendFeedbackApiProvider.get();
  }

  /**
   * Equivalent to the constructor with the same arguments; no provider is called until
   * injectMembers runs.
   */
  public static MembersInjector<TopicQuizViewController> create(
      MembersInjector<ViewController> supertypeInjector,
      Provider<DeviceInfo> mDeviceInfoProvider,
      Provider<Locale> mCurrentEffectiveLocaleProvider,
      Provider<ObservableContentDatabase> mContentDatabaseProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<Observable<UserContentApi>> mUserContentApiObservableProvider,
      Provider<UserManager> mUserManagerProvider,
      Provider<ApiBaseUrl> mApiBaseUrlProvider,
      Provider<OAuthConsumerValues> mOAuthConsumerValuesProvider,
      Provider<PerseusConfig> mPerseusConfigProvider,
      Provider<KALogger.Factory> mLoggerFactoryProvider,
      Provider<SendFeedbackApi> mSendFeedbackApiProvider) {  
    return new TopicQuizViewController_MembersInjector(supertypeInjector, mDeviceInfoProvider, mCurrentEffectiveLocaleProvider, mContentDatabaseProvider, mAnalyticsManagerProvider, mUserContentApiObservableProvider, mUserManagerProvider, mApiBaseUrlProvider, mOAuthConsumerValuesProvider, mPerseusConfigProvider, mLoggerFactoryProvider, mSendFeedbackApiProvider);
  }
}
