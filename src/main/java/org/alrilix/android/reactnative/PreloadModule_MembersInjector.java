/*
 * Fills the injected fields of a PreloadModule from Dagger providers. injectMembers first runs the
 * injector for the ReactContextBaseJavaModule supertype, then assigns a Locale and a
 * KALogger.Factory, each taken from its own provider. create is a static factory that passes its
 * arguments straight to the constructor.
 */
package org.alrilix.android.reactnative;

import com.facebook.react.bridge.ReactContextBaseJavaModule;

import dagger.MembersInjector;

import java.util.Locale;

import javax.inject.Provider;

import org.alrilix.core.logging.KALogger;

public final class PreloadModule_MembersInjector implements MembersInjector<PreloadModule> {
  private final MembersInjector<ReactContextBaseJavaModule> supertypeInjector;

  private final Provider<Locale> mCurrentEffectiveLocaleProvider;

  private final Provider<KALogger.Factory> mLoggerFactoryProvider;

  public PreloadModule_MembersInjector(
      MembersInjector<ReactContextBaseJavaModule> supertypeInjector,
      Provider<Locale> mCurrentEffectiveLocaleProvider,
      Provider<KALogger.Factory> mLoggerFactoryProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mCurrentEffectiveLocaleProvider = mCurrentEffectiveLocaleProvider;
    this.mLoggerFactoryProvider = mLoggerFactoryProvider;
  }

  @Override
  public void injectMembers(PreloadModule instance) {
    // A null instance fails with NullPointerException before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are injected before the subclass fields, so the module's own fields are
    // set last.
    supertypeInjector.injectMembers(instance);
    instance.mCurrentEffectiveLocale = mCurrentEffectiveLocaleProvider.get();
    instance.mLoggerFactory = mLoggerFactoryProvider.get();
  }

  public static MembersInjector<PreloadModule> create(
      MembersInjector<ReactContextBaseJavaModule> supertypeInjector,
      Provider<Locale> mCurrentEffectiveLocaleProvider,
      Provider<KALogger.Factory> mLoggerFactoryProvider) {
    return new PreloadModule_MembersInjector(
        supertypeInjector, mCurrentEffectiveLocaleProvider, mLoggerFactoryProvider);
  }
}
