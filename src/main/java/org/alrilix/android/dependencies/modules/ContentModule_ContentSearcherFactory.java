/*
 * Provides a ContentSearcher that the content module builds from the observable content database,
 * an ApiContentSearcher and a logger factory, each read from its provider during get. The
 * ApiContentSearcher provider has the type that ContentModule_ApiContentSearcherFactory supplies,
 * so the two factories can be chained.
 */
package org.alrilix.android.dependencies.modules;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.alrilix.core.logging.KALogger;
import org.alrilix.core.search.searchers.ApiContentSearcher;
import org.alrilix.core.search.searchers.ContentSearcher;
import org.alrilix.core.topictree.persistence.ObservableContentDatabase;

public final class ContentModule_ContentSearcherFactory implements Factory<ContentSearcher> {
  private final ContentModule module;

  private final Provider<ObservableContentDatabase> contentDatabaseProvider;

  private final Provider<ApiContentSearcher> apiContentSearcherProvider;

  private final Provider<KALogger.Factory> loggerFactoryProvider;

  public ContentModule_ContentSearcherFactory(
      ContentModule module,
      Provider<ObservableContentDatabase> contentDatabaseProvider,
      Provider<ApiContentSearcher> apiContentSearcherProvider,
      Provider<KALogger.Factory> loggerFactoryProvider) {
    this.module = module;
    this.contentDatabaseProvider = contentDatabaseProvider;
    this.apiContentSearcherProvider = apiContentSearcherProvider;
    this.loggerFactoryProvider = loggerFactoryProvider;
  }

  @Override
  public ContentSearcher get() {
    // Providers are read in parameter order: content database, API searcher, then logger factory.
    ContentSearcher result = module.contentSearcher(
        contentDatabaseProvider.get(),
        apiContentSearcherProvider.get(),
        loggerFactoryProvider.get());
    // Rejects a null searcher with a NullPointerException instead of returning it.
    if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  /**
   * Returns a new factory instance on each call; the instances it creates share only the arguments
   * passed in.
   */
  public static Factory<ContentSearcher> create(
      ContentModule module,
      Provider<ObservableContentDatabase> contentDatabaseProvider,
      Provider<ApiContentSearcher> apiContentSearcherProvider,
      Provider<KALogger.Factory> loggerFactoryProvider) {
    return new ContentModule_ContentSearcherFactory(module, contentDatabaseProvider, apiContentSearcherProvider, loggerFactoryProvider);
  }
}
