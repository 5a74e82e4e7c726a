/*
 * Adapts ApplicationDependenciesModule.commonDependencies into a Factory. Each get() pulls the
 * initial marker, the ViewPump and the RefWatcher from their providers, in that order, and passes
 * them to the module. Nothing is cached here, so every get() repeats the whole upstream chain
 * unless the supplied providers cache their values.
 */
package org.alrilix.android.dependencies.modules;

import com.squareup.leakcanary.RefWatcher;

import dagger.internal.Factory;

import io.github.inflationx.viewpump.ViewPump;

import javax.inject.Provider;

import org.alrilix.android.dependencies.modules.ApplicationDependenciesModule.CommonApplicationDependencies;
import org.alrilix.android.dependencies.modules.ApplicationDependenciesModule.InitialApplicationDependencies;

public final class ApplicationDependenciesModule_CommonDependenciesFactory implements Factory<CommonApplicationDependencies> {
  private final ApplicationDependenciesModule module;

  private final Provider<InitialApplicationDependencies> initialDependenciesProvider;

  private final Provider<ViewPump> viewPumpProvider;

  private final Provider<RefWatcher> refWatcherProvider;

  public ApplicationDependenciesModule_CommonDependenciesFactory(ApplicationDependenciesModule module, Provider<InitialApplicationDependencies> initialDependenciesProvider, Provider<ViewPump> viewPumpProvider, Provider<RefWatcher> refWatcherProvider) {
    this.module = module;
    this.initialDependenciesProvider = initialDependenciesProvider;
    this.viewPumpProvider = viewPumpProvider;
    this.refWatcherProvider = refWatcherProvider;
  }

  @Override
  public CommonApplicationDependencies get() {
    // Java evaluates arguments left to right, so the initial marker's logging and RxJava setup
    // finish before viewPump() installs its interceptor.
    CommonApplicationDependencies dependencies =
        module.commonDependencies(initialDependenciesProvider.get(), viewPumpProvider.get(), refWatcherProvider.get());
    // A null from the module is rejected here with a NullPointerException instead of flowing on to
    // consumers of the common marker.
    if (dependencies == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return dependencies;
  }

  public static Factory<CommonApplicationDependencies> create(ApplicationDependenciesModule module, Provider<InitialApplicationDependencies> initialDependenciesProvider, Provider<ViewPump> viewPumpProvider, Provider<RefWatcher> refWatcherProvider) {
    return new ApplicationDependenciesModule_CommonDependenciesFactory(module, initialDependenciesProvider, viewPumpProvider, refWatcherProvider);
  }
}
