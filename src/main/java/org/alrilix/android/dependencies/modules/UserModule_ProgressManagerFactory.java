/*
 * Supplies a UserProgressManager for injection by handing the CurrentUserProgressManager from its
 * provider to the module's progressManager method; the provider is asked again on every get(), so
 * whether instances are shared depends on that provider and the module.
 */
package org.alrilix.android.dependencies.modules;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.alrilix.core.progress.CurrentUserProgressManager;
import org.alrilix.core.progress.UserProgressManager;

public final class UserModule_ProgressManagerFactory implements Factory<UserProgressManager> {
  private final UserModule module;

  private final Provider<CurrentUserProgressManager> currentUserProgressManagerProvider;

  public UserModule_ProgressManagerFactory(UserModule module, Provider<CurrentUserProgressManager> currentUserProgressManagerProvider) {  
    assert module != null;
    this.module = module;
    assert currentUserProgressManagerProvider != null;
    this.currentUserProgressManagerProvider = currentUserProgressManagerProvider;
  }

  @Override
  public UserProgressManager get() {  
    UserProgressManager provided = module.progressManager(currentUserProgressManagerProvider.get());
    // A null from the module becomes an immediate NullPointerException here instead of being
    // injected.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Equivalent to calling the constructor directly.
   */
  public static Factory<UserProgressManager> create(UserModule module, Provider<CurrentUserProgressManager> currentUserProgressManagerProvider) {  
    return new UserModule_ProgressManagerFactory(module, currentUserProgressManagerProvider);
  }
}
