/*
 * Supplies DeviceInfo.ScreenDensity for dagger by passing the DisplayMetrics from its provider to
 * ApplicationModule.screenDensity on every get call. Nothing but the module and the provider is
 * kept between calls. A null result is rejected with a NullPointerException instead of being
 * returned.
 */
package org.alrilix.android.dependencies.modules;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.alrilix.core.tracking.models.DisplayMetrics;
import org.alrilix.core.util.DeviceInfo;

public final class ApplicationModule_ScreenDensityFactory
    implements Factory<DeviceInfo.ScreenDensity> {
  private final ApplicationModule module;
  private final Provider<DisplayMetrics> displayMetricsProvider;

  public ApplicationModule_ScreenDensityFactory(
      ApplicationModule module, Provider<DisplayMetrics> displayMetricsProvider) {
    // These null checks only run when assertions are enabled.
    assert module != null;
    this.module = module;
    assert displayMetricsProvider != null;
    this.displayMetricsProvider = displayMetricsProvider;
  }

  @Override
  public DeviceInfo.ScreenDensity get() {
    DeviceInfo.ScreenDensity provided = module.screenDensity(displayMetricsProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DeviceInfo.ScreenDensity> create(
      ApplicationModule module, Provider<DisplayMetrics> displayMetricsProvider) {
    return new ApplicationModule_ScreenDensityFactory(module, displayMetricsProvider);
  }
}
