/*
 * Dagger Factory for the AccessibilityManager: get() resolves a Context from its provider and
 * passes it to ApplicationModule.accessibilityManager.
 */
package org.alrilix.android.dependencies.modules;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApplicationModule_AccessibilityManagerFactory
    implements Factory<AccessibilityManager> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public ApplicationModule_AccessibilityManagerFactory(
      ApplicationModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * No instance is kept in this class; each call repeats the Context lookup and the module call,
   * so whether one manager is shared is up to the module.
   */
  @Override
  public AccessibilityManager get() {
    AccessibilityManager provided = module.accessibilityManager(contextProvider.get());
    // A null here becomes a NullPointerException.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<AccessibilityManager> create(
      ApplicationModule module, Provider<Context> contextProvider) {
    return new ApplicationModule_AccessibilityManagerFactory(module, contextProvider);
  }
}
