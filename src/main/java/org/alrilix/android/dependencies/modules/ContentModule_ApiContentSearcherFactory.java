/*
 * Provides an ApiContentSearcher by handing a content search API and the observable content
 * database to the content module's apiContentSearcher method. Both come from providers on each get
 * call, and a null result is rejected.
 */
package org.alrilix.android.dependencies.modules;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.alrilix.core.net.api.ContentSearchApi;
import org.alrilix.core.search.searchers.ApiContentSearcher;
import org.alrilix.core.topictree.persistence.ObservableContentDatabase;

public final class ContentModule_ApiContentSearcherFactory implements Factory<ApiContentSearcher> {
  private final ContentModule module;

  private final Provider<ContentSearchApi> contentSearchApiProvider;

  private final Provider<ObservableContentDatabase> contentDatabaseProvider;

  public ContentModule_ApiContentSearcherFactory(
      ContentModule module,
      Provider<ContentSearchApi> contentSearchApiProvider,
      Provider<ObservableContentDatabase> contentDatabaseProvider) {
    this.module = module;
    this.contentSearchApiProvider = contentSearchApiProvider;
    this.contentDatabaseProvider = contentDatabaseProvider;
  }

  @Override
  public ApiContentSearcher get() {
    // Both providers are read on every call, in parameter order, and the module decides whether
    // the returned searcher is new or shared.
    ApiContentSearcher result = module.apiContentSearcher(
        contentSearchApiProvider.get(), contentDatabaseProvider.get());
    // Throws rather than returning null, keeping the non-nullable contract named in the message.
    if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  public static Factory<ApiContentSearcher> create(
      ContentModule module,
      Provider<ContentSearchApi> contentSearchApiProvider,
      Provider<ObservableContentDatabase> contentDatabaseProvider) {
    return new ContentModule_ApiContentSearcherFactory(module, contentSearchApiProvider, contentDatabaseProvider);
  }
}
