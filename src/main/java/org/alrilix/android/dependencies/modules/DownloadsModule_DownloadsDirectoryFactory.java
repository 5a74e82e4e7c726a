/*
 * Supplies the optional downloads directory by passing a context and a logger factory to
 * DownloadsModule.downloadsDirectory on each get(). An absent Optional is a valid result; only a
 * null Optional is rejected, with a NullPointerException.
 */
package org.alrilix.android.dependencies.modules;

import android.content.Context;

import com.google.common.base.Optional;

import dagger.internal.Factory;

import java.io.File;

import javax.inject.Provider;

import org.alrilix.core.logging.KALogger;

public final class DownloadsModule_DownloadsDirectoryFactory implements Factory<Optional<File>> {
  private final DownloadsModule module;
  private final Provider<Context> contextProvider;
  private final Provider<KALogger.Factory> loggerFactoryProvider;

  public DownloadsModule_DownloadsDirectoryFactory(
      DownloadsModule module,
      Provider<Context> contextProvider,
      Provider<KALogger.Factory> loggerFactoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.loggerFactoryProvider = loggerFactoryProvider;
  }

  @Override
  public Optional<File> get() {
    // Each call looks the directory up again. When the directory is missing or the fallback is in
    // use, it may log the diagnosis again.
    Optional<File> provided = module.downloadsDirectory(contextProvider.get(), loggerFactoryProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Optional<File>> create(
      DownloadsModule module,
      Provider<Context> contextProvider,
      Provider<KALogger.Factory> loggerFactoryProvider) {
    return new DownloadsModule_DownloadsDirectoryFactory(module, contextProvider, loggerFactoryProvider);
  }
}
