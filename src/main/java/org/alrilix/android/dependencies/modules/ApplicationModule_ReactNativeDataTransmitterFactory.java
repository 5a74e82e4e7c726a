/*
 * Dagger Factory for ReactNativeDataTransmitter with no inputs besides the module: each get()
 * returns ApplicationModule.reactNativeDataTransmitter() unchanged.
 */
package org.alrilix.android.dependencies.modules;

import dagger.internal.Factory;

import org.alrilix.android.reactnative.ReactNativeDataTransmitter;

public final class ApplicationModule_ReactNativeDataTransmitterFactory
    implements Factory<ReactNativeDataTransmitter> {
  private final ApplicationModule module;

  public ApplicationModule_ReactNativeDataTransmitterFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public ReactNativeDataTransmitter get() {
    ReactNativeDataTransmitter provided = module.reactNativeDataTransmitter();
    // Null from the module is turned into a NullPointerException, so consumers never receive a
    // null transmitter.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Only wraps the module; nothing is built until get().
   */
  public static Factory<ReactNativeDataTransmitter> create(ApplicationModule module) {
    return new ApplicationModule_ReactNativeDataTransmitterFactory(module);
  }
}
