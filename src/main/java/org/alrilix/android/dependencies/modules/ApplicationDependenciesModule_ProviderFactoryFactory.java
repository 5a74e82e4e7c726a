/*
 * Builds the ExerciseWebViewControllerProviderFactory for the dependency graph. Each get() call
 * pulls a WebViewConfigurator, a KALogger.Factory and a ConnectivityMonitor from their providers,
 * in that order, and passes them to the module's providerFactory method. The static create method
 * is a shorthand for the constructor. The module must return a non-null value, or get() throws.
 */
package org.alrilix.android.dependencies.modules;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.alrilix.android.net.WebViewConfigurator;
import org.alrilix.android.ui.exercises.ExerciseWebViewControllerProviderFactory;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.net.ConnectivityMonitor;

public final class ApplicationDependenciesModule_ProviderFactoryFactory
        implements Factory<ExerciseWebViewControllerProviderFactory> {
  private final ApplicationDependenciesModule module;
  private final Provider<WebViewConfigurator> webViewConfiguratorProvider;
  private final Provider<KALogger.Factory> loggerFactoryProvider;
  private final Provider<ConnectivityMonitor> connectivityMonitorProvider;

  /**
   * The asserts guard against null arguments only when assertions are enabled at runtime. Without
   * them a null is kept and surfaces as a NullPointerException when get() dereferences it.
   */
  public ApplicationDependenciesModule_ProviderFactoryFactory(
      ApplicationDependenciesModule module,
      Provider<WebViewConfigurator> webViewConfiguratorProvider,
      Provider<KALogger.Factory> loggerFactoryProvider,
      Provider<ConnectivityMonitor> connectivityMonitorProvider) {
    assert module != null;
    this.module = module;
    assert webViewConfiguratorProvider != null;
    this.webViewConfiguratorProvider = webViewConfiguratorProvider;
    assert loggerFactoryProvider != null;
    this.loggerFactoryProvider = loggerFactoryProvider;
    assert connectivityMonitorProvider != null;
    this.connectivityMonitorProvider = connectivityMonitorProvider;
  }

  @Override
  public ExerciseWebViewControllerProviderFactory get() {
    // Nothing is cached here, so every call asks the three providers anew. Whether the same
    // instance comes back depends on those providers and on the module.
    ExerciseWebViewControllerProviderFactory provided =
        module.providerFactory(
            webViewConfiguratorProvider.get(),
            loggerFactoryProvider.get(),
            connectivityMonitorProvider.get());
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ExerciseWebViewControllerProviderFactory> create(
      ApplicationDependenciesModule module,
      Provider<WebViewConfigurator> webViewConfiguratorProvider,
      Provider<KALogger.Factory> loggerFactoryProvider,
      Provider<ConnectivityMonitor> connectivityMonitorProvider) {
    return new ApplicationDependenciesModule_ProviderFactoryFactory(
        module, webViewConfiguratorProvider, loggerFactoryProvider, connectivityMonitorProvider);
  }
}
