/*
 * Dagger Factory for InternalPreferences, made by ApplicationModule.internalPreferences from the
 * Context the provider returns when get() is called.
 */
package org.alrilix.android.dependencies.modules;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.alrilix.core.prefs.InternalPreferences;

public final class ApplicationModule_InternalPreferencesFactory implements Factory<InternalPreferences> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public ApplicationModule_InternalPreferencesFactory(ApplicationModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * No preferences object is stored in this class; each call goes back to the provider and the
   * module.
   */
  @Override
  public InternalPreferences get() {
    InternalPreferences provided = module.internalPreferences(contextProvider.get());
    // The binding is not @Nullable, so a null result throws a NullPointerException.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<InternalPreferences> create(ApplicationModule module, Provider<Context> contextProvider) {
    return new ApplicationModule_InternalPreferencesFactory(module, contextProvider);
  }
}
