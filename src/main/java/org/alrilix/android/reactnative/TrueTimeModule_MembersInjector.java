/*
 * Sets TrueTimeModule's logger factory from its provider after the AbstractBaseReactNativeModule
 * injector has run. The field must be set before TrueTimeModule's constructor builds its logger
 * from it.
 */
package org.alrilix.android.reactnative;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.alrilix.core.logging.KALogger;

public final class TrueTimeModule_MembersInjector implements MembersInjector<TrueTimeModule> {
  private final MembersInjector<AbstractBaseReactNativeModule> supertypeInjector;
  private final Provider<KALogger.Factory> mLoggerFactoryProvider;

  public TrueTimeModule_MembersInjector(
      MembersInjector<AbstractBaseReactNativeModule> supertypeInjector,
      Provider<KALogger.Factory> mLoggerFactoryProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mLoggerFactoryProvider = mLoggerFactoryProvider;
  }

  @Override
  public void injectMembers(TrueTimeModule instance) {
    // A null instance throws before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited members go first, then the factory field.
    supertypeInjector.injectMembers(instance);
    instance.mLoggerFactory = mLoggerFactoryProvider.get();
  }

  public static MembersInjector<TrueTimeModule> create(
      MembersInjector<AbstractBaseReactNativeModule> supertypeInjector,
      Provider<KALogger.Factory> mLoggerFactoryProvider) {
    return new TrueTimeModule_MembersInjector(supertypeInjector, mLoggerFactoryProvider);
  }
}
