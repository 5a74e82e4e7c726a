/*
 * Dagger Factory for InputMethodManager: get() hands the provider's Context to
 * ApplicationModule.inputMethodManager and returns the result.
 */
package org.alrilix.android.dependencies.modules;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApplicationModule_InputMethodManagerFactory
    implements Factory<InputMethodManager> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public ApplicationModule_InputMethodManagerFactory(
      ApplicationModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * The factory holds only the module and the Context provider, so every get() runs both again.
   * One shared manager comes about only if the module or something around this factory reuses it.
   */
  @Override
  public InputMethodManager get() {
    InputMethodManager provided = module.inputMethodManager(contextProvider.get());
    // Null triggers a NullPointerException.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<InputMethodManager> create(
      ApplicationModule module, Provider<Context> contextProvider) {
    return new ApplicationModule_InputMethodManagerFactory(module, contextProvider);
  }
}
