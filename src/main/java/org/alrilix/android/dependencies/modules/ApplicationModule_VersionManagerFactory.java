/*
 * Dagger factory for VersionManager. Each get() reads a Context, wraps the device-info change
 * handler's provider in a DoubleCheckLazy and passes both to ApplicationModule.versionManager.
 * Because of the wrapper, the handler is only built when the VersionManager first asks for it.
 */
package org.alrilix.android.dependencies.modules;

import android.content.Context;

import dagger.internal.DoubleCheckLazy;
import dagger.internal.Factory;

import javax.inject.Provider;

import org.alrilix.android.notifications.DeviceInfoChangeHandler;
import org.alrilix.android.versions.VersionManager;

public final class ApplicationModule_VersionManagerFactory implements Factory<VersionManager> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  /**
   * A plain Provider despite its name. It becomes a Lazy only inside get().
   */
  private final Provider<DeviceInfoChangeHandler> deviceInfoChangeHandlerLazyProvider;

  public ApplicationModule_VersionManagerFactory(ApplicationModule module, Provider<Context> contextProvider, Provider<DeviceInfoChangeHandler> deviceInfoChangeHandlerLazyProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.deviceInfoChangeHandlerLazyProvider = deviceInfoChangeHandlerLazyProvider;
  }

  @Override
  public VersionManager get() {
    // DoubleCheckLazy calls the provider at most once, on its first get(), then returns the cached
    // handler. A new Lazy is made on each call here, so separate VersionManagers don't share one
    // cached handler.
    VersionManager provided = module.versionManager(contextProvider.get(), DoubleCheckLazy.create(deviceInfoChangeHandlerLazyProvider));
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<VersionManager> create(ApplicationModule module, Provider<Context> contextProvider, Provider<DeviceInfoChangeHandler> deviceInfoChangeHandlerLazyProvider) {
    return new ApplicationModule_VersionManagerFactory(module, contextProvider, deviceInfoChangeHandlerLazyProvider);
  }
}
