/*
 * Dagger factory for UserProgressMonitor. On each get it fetches a
 * ProgressUpdaterObservableFactory and a logger factory from their providers and passes them to
 * ApplicationModule.userProgressMonitor. Its first input has the type built by
 * ApplicationModule_ProgressUpdaterObservableFactoryFactory.
 */
package org.alrilix.android.dependencies.modules;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.alrilix.core.logging.KALogger;
import org.alrilix.core.progress.ProgressUpdaterObservableFactory;
import org.alrilix.core.progress.UserProgressMonitor;

public final class ApplicationModule_UserProgressMonitorFactory
    implements Factory<UserProgressMonitor> {
  private final ApplicationModule module;

  /**
   * Provider for the updater factory. It is queried on each get call, not at construction.
   */
  private final Provider<ProgressUpdaterObservableFactory>
      progressUpdaterObservableFactoryProvider;

  private final Provider<KALogger.Factory> loggerFactoryProvider;

  public ApplicationModule_UserProgressMonitorFactory(
      ApplicationModule module,
      Provider<ProgressUpdaterObservableFactory> progressUpdaterObservableFactoryProvider,
      Provider<KALogger.Factory> loggerFactoryProvider) {
    this.module = module;
    this.progressUpdaterObservableFactoryProvider = progressUpdaterObservableFactoryProvider;
    this.loggerFactoryProvider = loggerFactoryProvider;
  }

  @Override
  public UserProgressMonitor get() {
    UserProgressMonitor provided =
        module.userProgressMonitor(
            progressUpdaterObservableFactoryProvider.get(), loggerFactoryProvider.get());
    // Throws a NullPointerException when the module returns null, instead of passing null on.
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Same as the constructor, exposed as Factory<UserProgressMonitor>.
   */
  public static Factory<UserProgressMonitor> create(
      ApplicationModule module,
      Provider<ProgressUpdaterObservableFactory> progressUpdaterObservableFactoryProvider,
      Provider<KALogger.Factory> loggerFactoryProvider) {
    return new ApplicationModule_UserProgressMonitorFactory(
        module, progressUpdaterObservableFactoryProvider, loggerFactoryProvider);
  }
}
