/*
 * Dagger factory for NavigationStrategy. Each get() obtains a DeviceInfo from its provider and
 * asks ApplicationModule.navigationStrategy to pick a strategy from its device type.
 */
package org.alrilix.android.dependencies.modules;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.alrilix.android.ui.NavigationStrategy;
import org.alrilix.core.util.DeviceInfo;

public final class ApplicationModule_NavigationStrategyFactory implements Factory<NavigationStrategy> {
  private final ApplicationModule module;

  /**
   * Reading this builds a full DeviceInfo, which in turn reads a Context and DisplayMetrics, even
   * though only the device type is used.
   */
  private final Provider<DeviceInfo> deviceInfoProvider;

  public ApplicationModule_NavigationStrategyFactory(ApplicationModule module, Provider<DeviceInfo> deviceInfoProvider) {
    this.module = module;
    this.deviceInfoProvider = deviceInfoProvider;
  }

  @Override
  public NavigationStrategy get() {
    NavigationStrategy provided = module.navigationStrategy(deviceInfoProvider.get());
    // A null strategy from the module fails here with NullPointerException.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<NavigationStrategy> create(ApplicationModule module, Provider<DeviceInfo> deviceInfoProvider) {
    return new ApplicationModule_NavigationStrategyFactory(module, deviceInfoProvider);
  }
}
