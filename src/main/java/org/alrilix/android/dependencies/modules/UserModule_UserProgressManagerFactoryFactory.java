/*
 * Builds the CurrentUserProgressManager.UserProgressManagerFactory that the user module creates
 * from a UserProgressDatabase; get() pulls the database from its provider and delegates to
 * userProgressManagerFactory, throwing when the module returns null.
 */
package org.alrilix.android.dependencies.modules;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.alrilix.core.progress.CurrentUserProgressManager;
import org.alrilix.core.progress.persistence.UserProgressDatabase;

public final class UserModule_UserProgressManagerFactoryFactory implements Factory<CurrentUserProgressManager.UserProgressManagerFactory> {
  private final UserModule module;

  private final Provider<UserProgressDatabase> userProgressDatabaseProvider;

  public UserModule_UserProgressManagerFactoryFactory(UserModule module, Provider<UserProgressDatabase> userProgressDatabaseProvider) {  
    assert module != null;
    this.module = module;
    // Both checks depend on assertions being enabled; without them a null provider only surfaces
    // as a NullPointerException inside get().
    assert userProgressDatabaseProvider != null;
    this.userProgressDatabaseProvider = userProgressDatabaseProvider;
  }

  @Override
  public CurrentUserProgressManager.UserProgressManagerFactory get() {  
    // The database provider is consulted before the module method, so a failure there aborts get()
    // before the module runs.
    CurrentUserProgressManager.UserProgressManagerFactory provided = module.userProgressManagerFactory(userProgressDatabaseProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<CurrentUserProgressManager.UserProgressManagerFactory> create(UserModule module, Provider<UserProgressDatabase> userProgressDatabaseProvider) {  
    return new UserModule_UserProgressManagerFactoryFactory(module, userProgressDatabaseProvider);
  }
}
