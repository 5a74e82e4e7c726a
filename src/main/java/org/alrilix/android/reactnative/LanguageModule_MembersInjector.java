/*
 * Fills LanguageModule's injected fields. It runs the ReactContextBaseJavaModule supertype
 * injector, then assigns a logger factory and an Android Context from their providers. create
 * wraps the constructor so callers receive it as a MembersInjector.
 */
package org.alrilix.android.reactnative;

import android.content.Context;

import com.facebook.react.bridge.ReactContextBaseJavaModule;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.alrilix.core.logging.KALogger;

public final class LanguageModule_MembersInjector implements MembersInjector<LanguageModule> {
  private final MembersInjector<ReactContextBaseJavaModule> supertypeInjector;

  private final Provider<KALogger.Factory> mLoggerFactoryProvider;

  private final Provider<Context> mContextProvider;

  public LanguageModule_MembersInjector(
      MembersInjector<ReactContextBaseJavaModule> supertypeInjector,
      Provider<KALogger.Factory> mLoggerFactoryProvider,
      Provider<Context> mContextProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mLoggerFactoryProvider = mLoggerFactoryProvider;
    this.mContextProvider = mContextProvider;
  }

  @Override
  public void injectMembers(LanguageModule instance) {
    if (instance == null) {
      // A null instance is rejected before any provider is touched.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members are injected before the subclass's own fields.
    supertypeInjector.injectMembers(instance);
    instance.mLoggerFactory = mLoggerFactoryProvider.get();
    // This Context comes from the provider, not from the React context given to the module's
    // constructor. Which Context it is depends on the component's binding.
    instance.mContext = mContextProvider.get();
  }

  public static MembersInjector<LanguageModule> create(
      MembersInjector<ReactContextBaseJavaModule> supertypeInjector,
      Provider<KALogger.Factory> mLoggerFactoryProvider,
      Provider<Context> mContextProvider) {
    return new LanguageModule_MembersInjector(
        supertypeInjector, mLoggerFactoryProvider, mContextProvider);
  }
}
