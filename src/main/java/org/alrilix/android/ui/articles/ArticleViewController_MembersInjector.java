/*
 * Fills the injected fields of an ArticleViewController from providers and then hands it a logger.
 * Each provider passed to the constructor or to create is stored in a matching field.
 * injectMembers first runs the ViewController injector, then assigns each field from its
 * provider's get(), and last calls injectLogger with a factory from loggerFactoryProvider. That
 * last call runs after the field assignments, so the logger is the final member set.
 */
package org.alrilix.android.ui.articles;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import java.util.Locale;

import javax.inject.Provider;

import org.alrilix.android.net.WebViewConfigurator;
import org.alrilix.android.ui.NavigationStrategy;
import org.alrilix.android.ui.screen.ViewController;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.net.api.LocaleContentApi;
import org.alrilix.core.progress.CurrentUserProgressManager;
import org.alrilix.core.tracking.AnalyticsManager;
import org.alrilix.core.zerorating.models.ZeroRatingStatus;

import rx.Observable;

public final class ArticleViewController_MembersInjector
    implements MembersInjector<ArticleViewController> {
  private final MembersInjector<ViewController> supertypeInjector;
  private final Provider<Locale> mCurrentEffectiveLocaleProvider;
  private final Provider<CurrentUserProgressManager> mCurrentUserProgressManagerProvider;
  private final Provider<LocaleContentApi> mContentApiProvider;
  private final Provider<WebViewConfigurator> mWebViewConfiguratorProvider;
  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;
  private final Provider<NavigationStrategy> mNavigationStrategyProvider;
  private final Provider<Picasso> mPicassoProvider;
  private final Provider<Observable<ZeroRatingStatus>> mZeroRatingStatusObservableProvider;
  private final Provider<KALogger.Factory> loggerFactoryProvider;

  public ArticleViewController_MembersInjector(
      MembersInjector<ViewController> supertypeInjector,
      Provider<Locale> mCurrentEffectiveLocaleProvider,
      Provider<CurrentUserProgressManager> mCurrentUserProgressManagerProvider,
      Provider<LocaleContentApi> mContentApiProvider,
      Provider<WebViewConfigurator> mWebViewConfiguratorProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<NavigationStrategy> mNavigationStrategyProvider,
      Provider<Picasso> mPicassoProvider,
      Provider<Observable<ZeroRatingStatus>> mZeroRatingStatusObservableProvider,
      Provider<KALogger.Factory> loggerFactoryProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mCurrentEffectiveLocaleProvider = mCurrentEffectiveLocaleProvider;
    this.mCurrentUserProgressManagerProvider = mCurrentUserProgressManagerProvider;
    this.mContentApiProvider = mContentApiProvider;
    this.mWebViewConfiguratorProvider = mWebViewConfiguratorProvider;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
    this.mNavigationStrategyProvider = mNavigationStrategyProvider;
    this.mPicassoProvider = mPicassoProvider;
    this.mZeroRatingStatusObservableProvider = mZeroRatingStatusObservableProvider;
    this.loggerFactoryProvider = loggerFactoryProvider;
  }

  @Override
  public void injectMembers(ArticleViewController instance) {
    // A null instance is rejected with a NullPointerException before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The superclass members are injected first, so ViewController's own fields are set before any
    // subclass field.
    supertypeInjector.injectMembers(instance);
    instance.mCurrentEffectiveLocale = mCurrentEffectiveLocaleProvider.get();
    instance.mCurrentUserProgressManager = mCurrentUserProgressManagerProvider.get();
    instance.mContentApi = mContentApiProvider.get();
    instance.mWebViewConfigurator = mWebViewConfiguratorProvider.get();
    instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
    instance.mNavigationStrategy = mNavigationStrategyProvider.get();
    instance.mPicasso = mPicassoProvider.get();
    instance.mZeroRatingStatusObservable = mZeroRatingStatusObservableProvider.get();
    // Method injection runs last. This is the call that sets mLogger, which the constructor uses
    // right after inject returns.
    instance.injectLogger(loggerFactoryProvider.get());
  }

  /**
   * Static factory that only forwards its arguments to the constructor, in the same order.
   */
  public static MembersInjector<ArticleViewController> create(
      MembersInjector<ViewController> supertypeInjector,
      Provider<Locale> mCurrentEffectiveLocaleProvider,
      Provider<CurrentUserProgressManager> mCurrentUserProgressManagerProvider,
      Provider<LocaleContentApi> mContentApiProvider,
      Provider<WebViewConfigurator> mWebViewConfiguratorProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<NavigationStrategy> mNavigationStrategyProvider,
      Provider<Picasso> mPicassoProvider,
      Provider<Observable<ZeroRatingStatus>> mZeroRatingStatusObservableProvider,
      Provider<KALogger.Factory> loggerFactoryProvider) {
    return new ArticleViewController_MembersInjector(supertypeInjector, mCurrentEffectiveLocaleProvider, mCurrentUserProgressManagerProvider, mContentApiProvider, mWebViewConfiguratorProvider, mAnalyticsManagerProvider, mNavigationStrategyProvider, mPicassoProvider, mZeroRatingStatusObservableProvider, loggerFactoryProvider);
  }
}
