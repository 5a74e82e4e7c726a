/*
 * Injects GandalfModule's two field dependencies. After running the ReactContextBaseJavaModule
 * supertype injector, it fetches a logger factory and internal preferences from their providers.
 * It assigns them directly to the module's package-visible fields. The static create method only
 * wraps the constructor.
 */
package org.alrilix.android.reactnative;

import com.facebook.react.bridge.ReactContextBaseJavaModule;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.alrilix.core.logging.KALogger;
import org.alrilix.core.prefs.InternalPreferences;

public final class GandalfModule_MembersInjector implements MembersInjector<GandalfModule> {
  private final MembersInjector<ReactContextBaseJavaModule> supertypeInjector;

  private final Provider<KALogger.Factory> mLoggerFactoryProvider;

  private final Provider<InternalPreferences> mInternalPreferencesProvider;

  public GandalfModule_MembersInjector(
      MembersInjector<ReactContextBaseJavaModule> supertypeInjector,
      Provider<KALogger.Factory> mLoggerFactoryProvider,
      Provider<InternalPreferences> mInternalPreferencesProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mLoggerFactoryProvider = mLoggerFactoryProvider;
    this.mInternalPreferencesProvider = mInternalPreferencesProvider;
  }

  @Override
  public void injectMembers(GandalfModule instance) {
    // Rejects null up front with a descriptive NullPointerException before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members are injected before this class's own fields.
    supertypeInjector.injectMembers(instance);
    // GandalfModule's constructor reads mLoggerFactory right after calling inject, so this field
    // must be set during injection.
    instance.mLoggerFactory = mLoggerFactoryProvider.get();
    instance.mInternalPreferences = mInternalPreferencesProvider.get();
  }

  public static MembersInjector<GandalfModule> create(
      MembersInjector<ReactContextBaseJavaModule> supertypeInjector,
      Provider<KALogger.Factory> mLoggerFactoryProvider,
      Provider<InternalPreferences> mInternalPreferencesProvider) {
    return new GandalfModule_MembersInjector(
        supertypeInjector, mLoggerFactoryProvider, mInternalPreferencesProvider);
  }
}
