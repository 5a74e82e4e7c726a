/*
 * Builds ApplicationLifecycleModule instances from a React Native ReactInstanceManager and a
 * logger factory, both fetched from providers at each get(). Each call constructs a new module, so
 * nothing is shared between calls unless the providers share it. Unlike the module-method
 * factories beside it, get() has no null check, because a constructor call cannot return null.
 */
package org.alrilix.android.dependencies.modules;

import com.facebook.react.ReactInstanceManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.alrilix.core.logging.KALogger;

public final class ApplicationLifecycleModule_Factory
    implements Factory<ApplicationLifecycleModule> {
  private final Provider<ReactInstanceManager> reactInstanceManagerProvider;

  private final Provider<KALogger.Factory> loggerFactoryProvider;

  public ApplicationLifecycleModule_Factory(
      Provider<ReactInstanceManager> reactInstanceManagerProvider,
      Provider<KALogger.Factory> loggerFactoryProvider) {
    this.reactInstanceManagerProvider = reactInstanceManagerProvider;
    this.loggerFactoryProvider = loggerFactoryProvider;
  }

  @Override
  public ApplicationLifecycleModule get() {
    return new ApplicationLifecycleModule(
        reactInstanceManagerProvider.get(), loggerFactoryProvider.get());
  }

  public static Factory<ApplicationLifecycleModule> create(
      Provider<ReactInstanceManager> reactInstanceManagerProvider,
      Provider<KALogger.Factory> loggerFactoryProvider) {
    return new ApplicationLifecycleModule_Factory(
        reactInstanceManagerProvider, loggerFactoryProvider);
  }
}
