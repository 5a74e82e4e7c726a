/*
 * Dagger factory that builds a ProgressUpdaterObservableFactory. It fetches an API client manager,
 * the current user's progress manager and a logger factory from their providers and hands them to
 * ApplicationModule.progressUpdaterObservableFactory. Nothing is cached here: each get call
 * queries all three providers again and calls the module method again. The value it returns has
 * the type that ApplicationModule_UserProgressMonitorFactory takes as its first input.
 */
package org.alrilix.android.dependencies.modules;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.alrilix.core.logging.KALogger;
import org.alrilix.core.net.api.ApiClientManager;
import org.alrilix.core.progress.CurrentUserProgressManager;
import org.alrilix.core.progress.ProgressUpdaterObservableFactory;

public final class ApplicationModule_ProgressUpdaterObservableFactoryFactory
    implements Factory<ProgressUpdaterObservableFactory> {
  /**
   * Module instance whose provider method does the actual construction. It is kept so that get can
   * call it.
   */
  private final ApplicationModule module;

  private final Provider<ApiClientManager> apiClientManagerProvider;

  private final Provider<CurrentUserProgressManager> currentUserProgressManagerProvider;

  private final Provider<KALogger.Factory> loggerFactoryProvider;

  public ApplicationModule_ProgressUpdaterObservableFactoryFactory(
      ApplicationModule module,
      Provider<ApiClientManager> apiClientManagerProvider,
      Provider<CurrentUserProgressManager> currentUserProgressManagerProvider,
      Provider<KALogger.Factory> loggerFactoryProvider) {
    this.module = module;
    this.apiClientManagerProvider = apiClientManagerProvider;
    this.currentUserProgressManagerProvider = currentUserProgressManagerProvider;
    this.loggerFactoryProvider = loggerFactoryProvider;
  }

  @Override
  public ProgressUpdaterObservableFactory get() {
    // Providers are queried in parameter order: API client manager, then progress manager, then
    // logger factory.
    ProgressUpdaterObservableFactory provided =
        module.progressUpdaterObservableFactory(
            apiClientManagerProvider.get(),
            currentUserProgressManagerProvider.get(),
            loggerFactoryProvider.get());
    // Rejects a null result with a NullPointerException, so callers never receive null.
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static creation method, equivalent to calling the constructor with the same four arguments.
   */
  public static Factory<ProgressUpdaterObservableFactory> create(
      ApplicationModule module,
      Provider<ApiClientManager> apiClientManagerProvider,
      Provider<CurrentUserProgressManager> currentUserProgressManagerProvider,
      Provider<KALogger.Factory> loggerFactoryProvider) {
    return new ApplicationModule_ProgressUpdaterObservableFactoryFactory(
        module,
        apiClientManagerProvider,
        currentUserProgressManagerProvider,
        loggerFactoryProvider);
  }
}
