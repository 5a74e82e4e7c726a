/*
 * Dagger factory for ExperimentManager. Its get pulls the experiment database, experiment API and
 * logger factory from their providers and passes them to ExperimentsModule.experimentManager,
 * which adds the scheduler itself. Each call repeats the provider lookups and the module call, so
 * this factory holds no manager of its own.
 */
package org.alrilix.android.dependencies.modules;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.alrilix.core.experiments.ExperimentManager;
import org.alrilix.core.experiments.persistence.ExperimentDatabase;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.net.api.ExperimentApi;

public final class ExperimentsModule_ExperimentManagerFactory
    implements Factory<ExperimentManager> {
  private final ExperimentsModule module;

  /**
   * Queried only inside get, not when the factory is built.
   */
  private final Provider<ExperimentDatabase> experimentDatabaseProvider;

  private final Provider<ExperimentApi> experimentApiProvider;

  private final Provider<KALogger.Factory> loggerFactoryProvider;

  public ExperimentsModule_ExperimentManagerFactory(
      ExperimentsModule module,
      Provider<ExperimentDatabase> experimentDatabaseProvider,
      Provider<ExperimentApi> experimentApiProvider,
      Provider<KALogger.Factory> loggerFactoryProvider) {
    this.module = module;
    this.experimentDatabaseProvider = experimentDatabaseProvider;
    this.experimentApiProvider = experimentApiProvider;
    this.loggerFactoryProvider = loggerFactoryProvider;
  }

  @Override
  public ExperimentManager get() {
    // Arguments are fetched left to right: database, then API, then logger factory.
    ExperimentManager provided =
        module.experimentManager(
            experimentDatabaseProvider.get(),
            experimentApiProvider.get(),
            loggerFactoryProvider.get());
    // A null manager becomes a NullPointerException here instead of reaching the caller.
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static creation method, equivalent to calling the four-argument constructor.
   */
  public static Factory<ExperimentManager> create(
      ExperimentsModule module,
      Provider<ExperimentDatabase> experimentDatabaseProvider,
      Provider<ExperimentApi> experimentApiProvider,
      Provider<KALogger.Factory> loggerFactoryProvider) {
    return new ExperimentsModule_ExperimentManagerFactory(
        module, experimentDatabaseProvider, experimentApiProvider, loggerFactoryProvider);
  }
}
