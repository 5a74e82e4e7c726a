/*
 * Supplies a DownloadReconciliationFactory by passing the logger factory from its provider to
 * DownloadsModule.downloadReconciliationFactory on each get(). That method builds a logger tagged
 * with the reconciliation factory's class. A null result raises a NullPointerException.
 */
package org.alrilix.android.dependencies.modules;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.alrilix.core.logging.KALogger;
import org.alrilix.core.net.downloadmanager.DownloadReconciliationFactory;

public final class DownloadsModule_DownloadReconciliationFactoryFactory
    implements Factory<DownloadReconciliationFactory> {
  private final DownloadsModule module;
  private final Provider<KALogger.Factory> loggerFactoryProvider;

  public DownloadsModule_DownloadReconciliationFactoryFactory(
      DownloadsModule module, Provider<KALogger.Factory> loggerFactoryProvider) {
    this.module = module;
    this.loggerFactoryProvider = loggerFactoryProvider;
  }

  @Override
  public DownloadReconciliationFactory get() {
    // Nothing is cached here, and the module method constructs a new reconciliation factory each
    // time, so each get() returns a new instance.
    DownloadReconciliationFactory provided = module.downloadReconciliationFactory(loggerFactoryProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DownloadReconciliationFactory> create(
      DownloadsModule module, Provider<KALogger.Factory> loggerFactoryProvider) {
    return new DownloadsModule_DownloadReconciliationFactoryFactory(module, loggerFactoryProvider);
  }
}
