/*
 * Supplies a ContentDatabaseReconciliationHandler by passing the observable content database and
 * the composite reconciler to the content module's databaseReconciliationHandler method. Both are
 * fetched from providers on each get call. The composite reconciler provider has the same type
 * that ContentModule_ContentDatabaseUpdaterFactory consumes, so both can be wired to one
 * reconciler source.
 */
package org.alrilix.android.dependencies.modules;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.alrilix.android.versions.ContentDatabaseReconciliationHandler;
import org.alrilix.core.topictree.persistence.CompositeContentDatabaseUpdateReconciler;
import org.alrilix.core.topictree.persistence.ObservableContentDatabase;

public final class ContentModule_DatabaseReconciliationHandlerFactory implements Factory<ContentDatabaseReconciliationHandler> {
  private final ContentModule module;

  private final Provider<ObservableContentDatabase> contentDatabaseProvider;

  private final Provider<CompositeContentDatabaseUpdateReconciler> compositeDatabaseReconcilerProvider;

  /**
   * Stores references only; no provider is read here.
   */
  public ContentModule_DatabaseReconciliationHandlerFactory(
      ContentModule module,
      Provider<ObservableContentDatabase> contentDatabaseProvider,
      Provider<CompositeContentDatabaseUpdateReconciler> compositeDatabaseReconcilerProvider) {
    this.module = module;
    this.contentDatabaseProvider = contentDatabaseProvider;
    this.compositeDatabaseReconcilerProvider = compositeDatabaseReconcilerProvider;
  }

  @Override
  public ContentDatabaseReconciliationHandler get() {
    // The content database is read before the composite reconciler, matching the module method's
    // parameter order.
    ContentDatabaseReconciliationHandler result = module.databaseReconciliationHandler(
        contentDatabaseProvider.get(), compositeDatabaseReconcilerProvider.get());
    // A null handler is refused with a NullPointerException.
    if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  public static Factory<ContentDatabaseReconciliationHandler> create(
      ContentModule module,
      Provider<ObservableContentDatabase> contentDatabaseProvider,
      Provider<CompositeContentDatabaseUpdateReconciler> compositeDatabaseReconcilerProvider) {
    return new ContentModule_DatabaseReconciliationHandlerFactory(module, contentDatabaseProvider, compositeDatabaseReconcilerProvider);
  }
}
