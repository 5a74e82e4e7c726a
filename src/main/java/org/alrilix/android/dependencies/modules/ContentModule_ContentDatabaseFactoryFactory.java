/*
 * Supplies an AllContentDatabaseFactory to Dagger. It keeps the ContentModule and one Provider for
 * each argument of the module's contentDatabaseFactory method. Each get() asks every provider for
 * a value, passes the four values to the module method and returns the result after a null check.
 * The constructor and the static create method only store references, so no dependency is resolved
 * until get() runs.
 */
package org.alrilix.android.dependencies.modules;

import android.content.Context;

import dagger.internal.Factory;

import java.util.Locale;
import java.util.Set;

import javax.inject.Provider;

import org.alrilix.android.database.AllContentDatabaseFactory;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.topictree.models.filters.ContentFilter;

public final class ContentModule_ContentDatabaseFactoryFactory implements Factory<AllContentDatabaseFactory> {
  private final ContentModule module;
  private final Provider<Context> contextProvider;
  private final Provider<Locale> currentLocaleProvider;
  private final Provider<Set<ContentFilter>> contentFiltersProvider;
  private final Provider<KALogger.Factory> loggerFactoryProvider;

  public ContentModule_ContentDatabaseFactoryFactory(
      ContentModule module,
      Provider<Context> contextProvider,
      Provider<Locale> currentLocaleProvider,
      Provider<Set<ContentFilter>> contentFiltersProvider,
      Provider<KALogger.Factory> loggerFactoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.currentLocaleProvider = currentLocaleProvider;
    this.contentFiltersProvider = contentFiltersProvider;
    this.loggerFactoryProvider = loggerFactoryProvider;
  }

  @Override
  public AllContentDatabaseFactory get() {
    // Java evaluates arguments left to right, so the context, current locale, content filters and
    // logger factory are requested in that order. Whether each one is shared or new depends on how
    // its provider is scoped.
    AllContentDatabaseFactory provided = module.contentDatabaseFactory(
    		contextProvider.get(), 
    		currentLocaleProvider.get(), 
    		contentFiltersProvider.get(), 
    		loggerFactoryProvider.get());
    // A null from the module is treated as a wiring error and fails here, so callers of get()
    // never receive null.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<AllContentDatabaseFactory> create(
      ContentModule module,
      Provider<Context> contextProvider,
      Provider<Locale> currentLocaleProvider,
      Provider<Set<ContentFilter>> contentFiltersProvider,
      Provider<KALogger.Factory> loggerFactoryProvider) {
    return new ContentModule_ContentDatabaseFactoryFactory(
    		module, 
    		contextProvider, 
    		currentLocaleProvider, 
    		contentFiltersProvider, 
    		loggerFactoryProvider);
  }
}
