/*
 * Dagger factory for KALogger.Factory. Each get() calls ApplicationModule.kaLoggerFactory() and
 * rejects a null result with NullPointerException.
 */
package org.alrilix.android.dependencies.modules;

import dagger.internal.Factory;

import org.alrilix.core.logging.KALogger;

public final class ApplicationModule_KaLoggerFactoryFactory implements Factory<KALogger.Factory> {
  private final ApplicationModule module;

  public ApplicationModule_KaLoggerFactoryFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public KALogger.Factory get() {
    // Delegates to AndroidKALogger.createFactory() through the module, so the factory returned on
    // one call may differ from the one returned on the next.
    KALogger.Factory provided = module.kaLoggerFactory();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<KALogger.Factory> create(ApplicationModule module) {
    return new ApplicationModule_KaLoggerFactoryFactory(module);
  }
}
