/*
 * Dagger factory for DeviceInfo. On each get() it takes a Context and the display metrics from
 * their providers and calls ApplicationModule.deviceInfo, which combines them with build
 * constants.
 */
package org.alrilix.android.dependencies.modules;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.alrilix.core.tracking.models.DisplayMetrics;
import org.alrilix.core.util.DeviceInfo;

public final class ApplicationModule_DeviceInfoFactory implements Factory<DeviceInfo> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  private final Provider<DisplayMetrics> displayMetricsProvider;

  public ApplicationModule_DeviceInfoFactory(ApplicationModule module, Provider<Context> contextProvider, Provider<DisplayMetrics> displayMetricsProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    // Its values come from the module's displayMetrics(), so each DeviceInfo reflects the screen
    // metrics as read at that call.
    this.displayMetricsProvider = displayMetricsProvider;
  }

  @Override
  public DeviceInfo get() {
    DeviceInfo provided = module.deviceInfo(contextProvider.get(), displayMetricsProvider.get());
    // A null DeviceInfo fails here with NullPointerException, so the navigation-strategy factory
    // that reads it never sees null.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DeviceInfo> create(ApplicationModule module, Provider<Context> contextProvider, Provider<DisplayMetrics> displayMetricsProvider) {
    return new ApplicationModule_DeviceInfoFactory(module, contextProvider, displayMetricsProvider);
  }
}
