/*
 * Produces the AvailableFeaturedContentObservableDatabase through the content module, which
 * receives the observable featured content database and the observable content database from their
 * providers. Each get call asks the providers again and passes on the module's result, throwing if
 * it is null; create only wraps the constructor.
 */
package org.alrilix.android.dependencies.modules;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.alrilix.core.featuredcontent.persistence.AvailableFeaturedContentObservableDatabase;
import org.alrilix.core.featuredcontent.persistence.ObservableFeaturedContentDatabase;
import org.alrilix.core.topictree.persistence.ObservableContentDatabase;

public final class ContentModule_AvailableFeaturedContentObservableDatabaseFactory implements Factory<AvailableFeaturedContentObservableDatabase> {
  private final ContentModule module;

  private final Provider<ObservableFeaturedContentDatabase> featuredContentDatabaseProvider;

  private final Provider<ObservableContentDatabase> contentDatabaseProvider;

  /**
   * Holds the module and both providers without reading them, so construction does nothing to
   * either database.
   */
  public ContentModule_AvailableFeaturedContentObservableDatabaseFactory(
      ContentModule module,
      Provider<ObservableFeaturedContentDatabase> featuredContentDatabaseProvider,
      Provider<ObservableContentDatabase> contentDatabaseProvider) {
    this.module = module;
    this.featuredContentDatabaseProvider = featuredContentDatabaseProvider;
    this.contentDatabaseProvider = contentDatabaseProvider;
  }

  @Override
  public AvailableFeaturedContentObservableDatabase get() {
    // The featured content database comes first and the content database second, the order the
    // module method takes them in.
    AvailableFeaturedContentObservableDatabase result = module.availableFeaturedContentObservableDatabase(
        featuredContentDatabaseProvider.get(), contentDatabaseProvider.get());
    // A null from the module ends the call with a NullPointerException.
    if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  public static Factory<AvailableFeaturedContentObservableDatabase> create(
      ContentModule module,
      Provider<ObservableFeaturedContentDatabase> featuredContentDatabaseProvider,
      Provider<ObservableContentDatabase> contentDatabaseProvider) {
    return new ContentModule_AvailableFeaturedContentObservableDatabaseFactory(module, featuredContentDatabaseProvider, contentDatabaseProvider);
  }
}
