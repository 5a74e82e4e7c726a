/*
 * Gives an ArticleViewFragment its content database, progress manager, content API, web view
 * configurator, analytics, navigation, image loader, recently-worked-on mutator, zero-rating
 * stream and logger factory. Construction stores eleven collaborators: the supertype injector plus
 * ten providers. injectMembers first lets the AbstractBaseFragment injector fill inherited fields,
 * then pulls one value from each provider. Nine values are written straight into fields, while the
 * logger factory is passed through the fragment's injectLogger method instead. The static create
 * method forwards to the constructor.
 */
package org.alrilix.android.ui.articles;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.alrilix.android.net.WebViewConfigurator;
import org.alrilix.android.ui.AbstractBaseFragment;
import org.alrilix.android.ui.NavigationStrategy;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.net.api.LocaleContentApi;
import org.alrilix.core.progress.CurrentUserProgressManager;
import org.alrilix.core.recentlyworkedon.RecentlyWorkedOnItemMutator;
import org.alrilix.core.topictree.persistence.ObservableContentDatabase;
import org.alrilix.core.tracking.AnalyticsManager;
import org.alrilix.core.zerorating.models.ZeroRatingStatus;

import rx.Observable;

public final class ArticleViewFragment_MembersInjector implements MembersInjector<ArticleViewFragment> {
  /**
   * This is an injector for the parent fragment type, not a provider. It sets whatever
   * AbstractBaseFragment exposes for injection.
   */
  private final MembersInjector<AbstractBaseFragment> supertypeInjector;
  private final Provider<ObservableContentDatabase> mContentDatabaseProvider;
  private final Provider<CurrentUserProgressManager> mCurrentUserProgressManagerProvider;
  private final Provider<LocaleContentApi> mContentApiProvider;
  private final Provider<WebViewConfigurator> mWebViewConfiguratorProvider;
  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;
  private final Provider<NavigationStrategy> mNavigationStrategyProvider;
  private final Provider<Picasso> mPicassoProvider;
  private final Provider<RecentlyWorkedOnItemMutator> mRecentlyWorkedOnItemMutatorProvider;
  private final Provider<Observable<ZeroRatingStatus>> mZeroRatingStatusObservableProvider;
  /**
   * Unlike the other providers, its value is never assigned to a fragment field here. It is handed
   * to injectLogger as an argument.
   */
  private final Provider<KALogger.Factory> loggerFactoryProvider;

  public ArticleViewFragment_MembersInjector(
      MembersInjector<AbstractBaseFragment> supertypeInjector,
      Provider<ObservableContentDatabase> mContentDatabaseProvider,
      Provider<CurrentUserProgressManager> mCurrentUserProgressManagerProvider,
      Provider<LocaleContentApi> mContentApiProvider,
      Provider<WebViewConfigurator> mWebViewConfiguratorProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<NavigationStrategy> mNavigationStrategyProvider,
      Provider<Picasso> mPicassoProvider,
      Provider<RecentlyWorkedOnItemMutator> mRecentlyWorkedOnItemMutatorProvider,
      Provider<Observable<ZeroRatingStatus>> mZeroRatingStatusObservableProvider,
      Provider<KALogger.Factory> loggerFactoryProvider) {
    // Each argument is checked only when the JVM runs with -ea. In a normal run a null slips
    // through and shows up as a NullPointerException on the first injectMembers call.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mContentDatabaseProvider != null;
    this.mContentDatabaseProvider = mContentDatabaseProvider;
    assert mCurrentUserProgressManagerProvider != null;
    this.mCurrentUserProgressManagerProvider = mCurrentUserProgressManagerProvider;
    assert mContentApiProvider != null;
    this.mContentApiProvider = mContentApiProvider;
    assert mWebViewConfiguratorProvider != null;
    this.mWebViewConfiguratorProvider = mWebViewConfiguratorProvider;
    assert mAnalyticsManagerProvider != null;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
    assert mNavigationStrategyProvider != null;
    this.mNavigationStrategyProvider = mNavigationStrategyProvider;
    assert mPicassoProvider != null;
    this.mPicassoProvider = mPicassoProvider;
    assert mRecentlyWorkedOnItemMutatorProvider != null;
    this.mRecentlyWorkedOnItemMutatorProvider = mRecentlyWorkedOnItemMutatorProvider;
    assert mZeroRatingStatusObservableProvider != null;
    this.mZeroRatingStatusObservableProvider = mZeroRatingStatusObservableProvider;
    assert loggerFactoryProvider != null;
    this.loggerFactoryProvider = loggerFactoryProvider;
  }

  @Override
  public void injectMembers(ArticleViewFragment instance) {
    // A null fragment is rejected before any provider is touched, so a failed call triggers no
    // get() on any of them.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields are set before the fragment's own, keeping the order parent, then child.
    supertypeInjector.injectMembers(instance);
    // Each provider is asked once per injectMembers call. Whether the same object comes back
    // across calls depends on how that provider is bound.
    instance.mContentDatabase = mContentDatabaseProvider.get();
    instance.mCurrentUserProgressManager = mCurrentUserProgressManagerProvider.get();
    instance.mContentApi = mContentApiProvider.get();
    instance.mWebViewConfigurator = mWebViewConfiguratorProvider.get();
    instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
    instance.mNavigationStrategy = mNavigationStrategyProvider.get();
    instance.mPicasso = mPicassoProvider.get();
    instance.mRecentlyWorkedOnItemMutator = mRecentlyWorkedOnItemMutatorProvider.get();
    instance.mZeroRatingStatusObservable = mZeroRatingStatusObservableProvider.get();
    // This runs last, so every field assigned above is already set when injectLogger executes.
    instance.injectLogger(loggerFactoryProvider.get());
  }

  public static MembersInjector<ArticleViewFragment> create(
      MembersInjector<AbstractBaseFragment> supertypeInjector,
      Provider<ObservableContentDatabase> mContentDatabaseProvider,
      Provider<CurrentUserProgressManager> mCurrentUserProgressManagerProvider,
      Provider<LocaleContentApi> mContentApiProvider,
      Provider<WebViewConfigurator> mWebViewConfiguratorProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<NavigationStrategy> mNavigationStrategyProvider,
      Provider<Picasso> mPicassoProvider,
      Provider<RecentlyWorkedOnItemMutator> mRecentlyWorkedOnItemMutatorProvider,
      Provider<Observable<ZeroRatingStatus>> mZeroRatingStatusObservableProvider,
      Provider<KALogger.Factory> loggerFactoryProvider) {
    // Arguments are passed through in the constructor's parameter order, so the constructor's
    // asserts apply to this path too.
    return new ArticleViewFragment_MembersInjector(
        supertypeInjector,
        mContentDatabaseProvider,
        mCurrentUserProgressManagerProvider,
        mContentApiProvider,
        mWebViewConfiguratorProvider,
        mAnalyticsManagerProvider,
        mNavigationStrategyProvider,
        mPicassoProvider,
        mRecentlyWorkedOnItemMutatorProvider,
        mZeroRatingStatusObservableProvider,
        loggerFactoryProvider);
  }
}
