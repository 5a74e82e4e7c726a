/*
 * Fills the dependency fields of an ArticleViewActivity from Dagger providers. The constructor, or
 * the static create method, stores an injector for the base activity plus one Provider per
 * dependency. injectMembers runs the base injector first, then pulls one value from each provider
 * into the activity's fields, and finally passes a logger factory to injectLogger. Providers are
 * queried on every injectMembers call, so whether instances are shared or fresh depends on how
 * each provider is bound.
 */
package org.alrilix.android.ui.articles;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.alrilix.android.net.WebViewConfigurator;
import org.alrilix.core.prefs.InternalPreferences;
import org.alrilix.android.ui.AbstractBaseActivity;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.net.api.LocaleContentApi;
import org.alrilix.core.progress.UserProgressManager;
import org.alrilix.core.topictree.persistence.ObservableContentDatabase;
import org.alrilix.core.tracking.AnalyticsManager;

public final class ArticleViewActivity_MembersInjector
    implements MembersInjector<ArticleViewActivity> {
  /**
   * Fills the fields declared on AbstractBaseActivity; it runs before any field of this class is
   * set.
   */
  private final MembersInjector<AbstractBaseActivity> supertypeInjector;
  private final Provider<ObservableContentDatabase> mContentDatabaseProvider;
  private final Provider<UserProgressManager> userProgressManagerProvider;
  private final Provider<LocaleContentApi> mContentApiProvider;
  private final Provider<WebViewConfigurator> mWebViewConfiguratorProvider;
  private final Provider<InternalPreferences> mInternalPreferencesProvider;
  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;
  private final Provider<Picasso> mPicassoProvider;
  /**
   * Unlike the other providers, its value is not stored in a field; it is passed to the activity's
   * injectLogger method.
   */
  private final Provider<KALogger.Factory> loggerFactoryProvider;

  public ArticleViewActivity_MembersInjector(
      MembersInjector<AbstractBaseActivity> supertypeInjector,
      Provider<ObservableContentDatabase> mContentDatabaseProvider,
      Provider<UserProgressManager> userProgressManagerProvider,
      Provider<LocaleContentApi> mContentApiProvider,
      Provider<WebViewConfigurator> mWebViewConfiguratorProvider,
      Provider<InternalPreferences> mInternalPreferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<Picasso> mPicassoProvider,
      Provider<KALogger.Factory> loggerFactoryProvider) {
    // These assertions only run when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails with a NullPointerException later, inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mContentDatabaseProvider != null;
    this.mContentDatabaseProvider = mContentDatabaseProvider;
    assert userProgressManagerProvider != null;
    this.userProgressManagerProvider = userProgressManagerProvider;
    assert mContentApiProvider != null;
    this.mContentApiProvider = mContentApiProvider;
    assert mWebViewConfiguratorProvider != null;
    this.mWebViewConfiguratorProvider = mWebViewConfiguratorProvider;
    assert mInternalPreferencesProvider != null;
    this.mInternalPreferencesProvider = mInternalPreferencesProvider;
    assert mAnalyticsManagerProvider != null;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
    assert mPicassoProvider != null;
    this.mPicassoProvider = mPicassoProvider;
    assert loggerFactoryProvider != null;
    this.loggerFactoryProvider = loggerFactoryProvider;
  }

  @Override
  public void injectMembers(ArticleViewActivity instance) {
    // Fails fast on a null target, before any provider is called or any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields are set first, so the activity's own fields and its logger are assigned
    // after the base class is ready.
    supertypeInjector.injectMembers(instance);
    // Each get() may hand back a shared or a new instance, depending on the provider's binding.
    instance.mContentDatabase = mContentDatabaseProvider.get();
    instance.userProgressManager = userProgressManagerProvider.get();
    instance.mContentApi = mContentApiProvider.get();
    instance.mWebViewConfigurator = mWebViewConfiguratorProvider.get();
    instance.mInternalPreferences = mInternalPreferencesProvider.get();
    instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
    instance.mPicasso = mPicassoProvider.get();
    // This is the last step, so the factory arrives after every field above is set; what
    // injectLogger builds from it is up to the activity.
    instance.injectLogger(loggerFactoryProvider.get());
  }

  /**
   * Same as the constructor, with arguments in the same order; it returns the injector behind the
   * MembersInjector interface.
   */
  public static MembersInjector<ArticleViewActivity> create(
      MembersInjector<AbstractBaseActivity> supertypeInjector,
      Provider<ObservableContentDatabase> mContentDatabaseProvider,
      Provider<UserProgressManager> userProgressManagerProvider,
      Provider<LocaleContentApi> mContentApiProvider,
      Provider<WebViewConfigurator> mWebViewConfiguratorProvider,
      Provider<InternalPreferences> mInternalPreferencesProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<Picasso> mPicassoProvider,
      Provider<KALogger.Factory> loggerFactoryProvider) {
    return new ArticleViewActivity_MembersInjector(supertypeInjector, mContentDatabaseProvider,
        userProgressManagerProvider, mContentApiProvider, mWebViewConfiguratorProvider,
        mInternalPreferencesProvider, mAnalyticsManagerProvider, mPicassoProvider,
        loggerFactoryProvider);
  }
}
