/*
 * Supplies a ContentDatabaseUpdater by calling the content module with five dependencies, all
 * fetched from providers inside get. They are a logger factory, the locale content API, the
 * observable content database, the observable featured content database and the composite
 * reconciler. The composite reconciler provider has the type that
 * ContentModule_CompositeDatabaseReconcilerFactory produces, so the updater's inputs can include
 * that factory's output. A null result from the module is rejected with an exception.
 */
package org.alrilix.android.dependencies.modules;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.alrilix.core.featuredcontent.persistence.ObservableFeaturedContentDatabase;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.net.api.LocaleContentApi;
import org.alrilix.core.topictree.persistence.CompositeContentDatabaseUpdateReconciler;
import org.alrilix.core.topictree.persistence.ContentDatabaseUpdater;
import org.alrilix.core.topictree.persistence.ObservableContentDatabase;

public final class ContentModule_ContentDatabaseUpdaterFactory implements Factory<ContentDatabaseUpdater> {
  private final ContentModule module;

  private final Provider<KALogger.Factory> loggerFactoryProvider;

  private final Provider<LocaleContentApi> localeContentApiProvider;

  private final Provider<ObservableContentDatabase> contentDatabaseProvider;

  private final Provider<ObservableFeaturedContentDatabase> featuredContentDatabaseProvider;

  private final Provider<CompositeContentDatabaseUpdateReconciler> compositeDatabaseReconcilerProvider;

  /**
   * Only stores the module and the five providers; nothing is fetched until get runs.
   */
  public ContentModule_ContentDatabaseUpdaterFactory(
      ContentModule module,
      Provider<KALogger.Factory> loggerFactoryProvider,
      Provider<LocaleContentApi> localeContentApiProvider,
      Provider<ObservableContentDatabase> contentDatabaseProvider,
      Provider<ObservableFeaturedContentDatabase> featuredContentDatabaseProvider,
      Provider<CompositeContentDatabaseUpdateReconciler> compositeDatabaseReconcilerProvider) {
    this.module = module;
    this.loggerFactoryProvider = loggerFactoryProvider;
    this.localeContentApiProvider = localeContentApiProvider;
    this.contentDatabaseProvider = contentDatabaseProvider;
    this.featuredContentDatabaseProvider = featuredContentDatabaseProvider;
    this.compositeDatabaseReconcilerProvider = compositeDatabaseReconcilerProvider;
  }

  @Override
  public ContentDatabaseUpdater get() {
    // Arguments are evaluated left to right, so the logger factory is fetched first and the
    // composite reconciler last. An exception from any provider stops the remaining reads and
    // skips the module call.
    ContentDatabaseUpdater result = module.contentDatabaseUpdater(
        loggerFactoryProvider.get(),
        localeContentApiProvider.get(),
        contentDatabaseProvider.get(),
        featuredContentDatabaseProvider.get(),
        compositeDatabaseReconcilerProvider.get());
    // Null is never passed on: the call throws a NullPointerException that names the provides
    // contract.
    if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  /**
   * Static path to the constructor, with identical parameters.
   */
  public static Factory<ContentDatabaseUpdater> create(
      ContentModule module,
      Provider<KALogger.Factory> loggerFactoryProvider,
      Provider<LocaleContentApi> localeContentApiProvider,
      Provider<ObservableContentDatabase> contentDatabaseProvider,
      Provider<ObservableFeaturedContentDatabase> featuredContentDatabaseProvider,
      Provider<CompositeContentDatabaseUpdateReconciler> compositeDatabaseReconcilerProvider) {
    return new ContentModule_ContentDatabaseUpdaterFactory(module, loggerFactoryProvider, localeContentApiProvider, contentDatabaseProvider, featuredContentDatabaseProvider, compositeDatabaseReconcilerProvider);
  }
}
