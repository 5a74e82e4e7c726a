/*
 * Dagger Factory for ObservableContentDatabase, which ContentModule builds on top of an
 * AllContentDatabase over a ThreadSafeDatabase. get() first resolves that database from its
 * provider, then passes it to the module method.
 */
package org.alrilix.android.dependencies.modules;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.alrilix.core.storage.ThreadSafeDatabase;
import org.alrilix.core.topictree.AllContentDatabase;
import org.alrilix.core.topictree.persistence.ObservableContentDatabase;

/**
 * Supplies the observable wrapper over the content database from ContentModule.
 */
public final class ContentModule_ObservableContentDatabaseFactory implements Factory<ObservableContentDatabase> {
  private final ContentModule module;
  private final Provider<AllContentDatabase<ThreadSafeDatabase>> allContentDatabaseProvider;

  public ContentModule_ObservableContentDatabaseFactory(ContentModule module, Provider<AllContentDatabase<ThreadSafeDatabase>> allContentDatabaseProvider) {
    this.module = module;
    this.allContentDatabaseProvider = allContentDatabaseProvider;
  }

  /**
   * Nothing is held here, so every call resolves the underlying database and calls the module
   * again.
   */
  @Override
  public ObservableContentDatabase get() {
    ObservableContentDatabase provided = module.observableContentDatabase(allContentDatabaseProvider.get());
    // A null from the module becomes a NullPointerException because the binding is not @Nullable.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Only stores arguments; the database provider is not touched until get().
   */
  public static Factory<ObservableContentDatabase> create(ContentModule module, Provider<AllContentDatabase<ThreadSafeDatabase>> allContentDatabaseProvider) {
    return new ContentModule_ObservableContentDatabaseFactory(module, allContentDatabaseProvider);
  }
}
