/*
 * Builds the ConversionJsonConverter binding from TrackingModule.conversionJsonConverter, which
 * takes no arguments, so this factory holds only the module and needs no providers.
 */
package org.alrilix.android.dependencies.modules;

import dagger.internal.Factory;

import org.alrilix.core.tracking.ConversionJsonConverter;

/**
 * Supplies a new ConversionJsonConverter on each get().
 */
public final class TrackingModule_ConversionJsonConverterFactory implements Factory<ConversionJsonConverter> {
  private final TrackingModule module;

  public TrackingModule_ConversionJsonConverterFactory(TrackingModule module) {
    this.module = module;
  }

  @Override
  public ConversionJsonConverter get() {
    ConversionJsonConverter provided = module.conversionJsonConverter();
    // Null is turned into a NullPointerException so callers of get() never see a null converter.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ConversionJsonConverter> create(TrackingModule module) {
    return new TrackingModule_ConversionJsonConverterFactory(module);
  }
}
