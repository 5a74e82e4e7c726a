/*
 * Supplies a ContentDatabaseVersionHandler by calling the content module with an Android Context,
 * an AllContentDatabaseFactory and a logger factory. Each is pulled from its provider whenever get
 * runs. The module's result is returned unchanged unless it is null, in which case get throws.
 */
package org.alrilix.android.dependencies.modules;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.alrilix.android.database.AllContentDatabaseFactory;
import org.alrilix.android.versions.ContentDatabaseVersionHandler;
import org.alrilix.core.logging.KALogger;

public final class ContentModule_DatabaseVersionHandlerFactory implements Factory<ContentDatabaseVersionHandler> {
  private final ContentModule module;

  private final Provider<Context> contextProvider;

  private final Provider<AllContentDatabaseFactory> contentDatabaseFactoryProvider;

  private final Provider<KALogger.Factory> loggerFactoryProvider;

  public ContentModule_DatabaseVersionHandlerFactory(
      ContentModule module,
      Provider<Context> contextProvider,
      Provider<AllContentDatabaseFactory> contentDatabaseFactoryProvider,
      Provider<KALogger.Factory> loggerFactoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.contentDatabaseFactoryProvider = contentDatabaseFactoryProvider;
    this.loggerFactoryProvider = loggerFactoryProvider;
  }

  @Override
  public ContentDatabaseVersionHandler get() {
    // Arguments are read left to right: context, database factory, then logger factory. If one
    // provider throws, the later ones are not read and the module is never called.
    ContentDatabaseVersionHandler result = module.databaseVersionHandler(
        contextProvider.get(),
        contentDatabaseFactoryProvider.get(),
        loggerFactoryProvider.get());
    // Keeps the non-nullable contract by throwing instead of returning null.
    if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  /**
   * Static route to the constructor, with the same four arguments.
   */
  public static Factory<ContentDatabaseVersionHandler> create(
      ContentModule module,
      Provider<Context> contextProvider,
      Provider<AllContentDatabaseFactory> contentDatabaseFactoryProvider,
      Provider<KALogger.Factory> loggerFactoryProvider) {
    return new ContentModule_DatabaseVersionHandlerFactory(module, contextProvider, contentDatabaseFactoryProvider, loggerFactoryProvider);
  }
}
