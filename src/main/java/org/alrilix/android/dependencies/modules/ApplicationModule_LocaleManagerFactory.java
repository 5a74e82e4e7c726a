/*
 * Dagger factory for LocaleManager. Each get() reads a Context, wraps the device-info change
 * handler's provider in a DoubleCheckLazy and passes both to ApplicationModule.localeManager.
 * Because of the wrapper, building a LocaleManager doesn't build the handler.
 */
package org.alrilix.android.dependencies.modules;

import android.content.Context;

import dagger.internal.DoubleCheckLazy;
import dagger.internal.Factory;

import javax.inject.Provider;

import org.alrilix.android.localization.LocaleManager;
import org.alrilix.android.notifications.DeviceInfoChangeHandler;

public final class ApplicationModule_LocaleManagerFactory implements Factory<LocaleManager> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  /**
   * A plain Provider despite its name. get() turns it into the Lazy that the module method
   * expects.
   */
  private final Provider<DeviceInfoChangeHandler> deviceInfoChangeHandlerLazyProvider;

  public ApplicationModule_LocaleManagerFactory(ApplicationModule module, Provider<Context> contextProvider, Provider<DeviceInfoChangeHandler> deviceInfoChangeHandlerLazyProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.deviceInfoChangeHandlerLazyProvider = deviceInfoChangeHandlerLazyProvider;
  }

  @Override
  public LocaleManager get() {
    // DoubleCheckLazy calls the provider at most once, on its first get(), and then caches the
    // handler. A new Lazy is made on each get() here, so each LocaleManager caches its own
    // handler.
    LocaleManager provided = module.localeManager(contextProvider.get(), DoubleCheckLazy.create(deviceInfoChangeHandlerLazyProvider));
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<LocaleManager> create(ApplicationModule module, Provider<Context> contextProvider, Provider<DeviceInfoChangeHandler> deviceInfoChangeHandlerLazyProvider) {
    return new ApplicationModule_LocaleManagerFactory(module, contextProvider, deviceInfoChangeHandlerLazyProvider);
  }
}
