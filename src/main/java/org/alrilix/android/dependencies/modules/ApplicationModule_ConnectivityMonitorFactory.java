/*
 * Dagger Factory for ConnectivityMonitor: each get() gets a Context from the provider and passes
 * it to ApplicationModule.connectivityMonitor.
 */
package org.alrilix.android.dependencies.modules;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.alrilix.core.net.ConnectivityMonitor;

public final class ApplicationModule_ConnectivityMonitorFactory implements Factory<ConnectivityMonitor> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public ApplicationModule_ConnectivityMonitorFactory(ApplicationModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * This class keeps no monitor between calls; whether callers share one depends on the module and
   * on how the graph wraps this factory.
   */
  @Override
  public ConnectivityMonitor get() {
    ConnectivityMonitor provided = module.connectivityMonitor(contextProvider.get());
    if (provided == null) {
      // Null is not allowed and throws a NullPointerException.
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ConnectivityMonitor> create(ApplicationModule module, Provider<Context> contextProvider) {
    return new ApplicationModule_ConnectivityMonitorFactory(module, contextProvider);
  }
}
