/*
 * Dagger Factory for ObservableFeaturedContentDatabase. It takes the same kind of input as the
 * content database factory, an AllContentDatabase over a ThreadSafeDatabase.
 * ContentModule.observableFeaturedContentDatabase returns the featured-content database from it on
 * each get().
 */
package org.alrilix.android.dependencies.modules;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.alrilix.core.featuredcontent.persistence.ObservableFeaturedContentDatabase;
import org.alrilix.core.storage.ThreadSafeDatabase;
import org.alrilix.core.topictree.AllContentDatabase;

public final class ContentModule_ObservableFeaturedContentDatabaseFactory
    implements Factory<ObservableFeaturedContentDatabase> {
  private final ContentModule module;

  private final Provider<AllContentDatabase<ThreadSafeDatabase>> allContentDatabaseProvider;

  public ContentModule_ObservableFeaturedContentDatabaseFactory(
      ContentModule module,
      Provider<AllContentDatabase<ThreadSafeDatabase>> allContentDatabaseProvider) {
    this.module = module;
    this.allContentDatabaseProvider = allContentDatabaseProvider;
  }

  /**
   * The database provider is resolved on every call and no result is stored, so each get() reaches
   * the module again.
   */
  @Override
  public ObservableFeaturedContentDatabase get() {
    ObservableFeaturedContentDatabase provided =
        module.observableFeaturedContentDatabase(allContentDatabaseProvider.get());
    // A null result throws a NullPointerException instead of being injected.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Builds the factory only; nothing is resolved here.
   */
  public static Factory<ObservableFeaturedContentDatabase> create(
      ContentModule module,
      Provider<AllContentDatabase<ThreadSafeDatabase>> allContentDatabaseProvider) {
    return new ContentModule_ObservableFeaturedContentDatabaseFactory(
        module, allContentDatabaseProvider);
  }
}
