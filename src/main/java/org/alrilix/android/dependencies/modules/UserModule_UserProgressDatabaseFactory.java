/*
 * Builds the UserProgressDatabase binding: each get() takes a Context from its provider, calls
 * UserModule.userProgressDatabase with it and returns the result. create is a static shorthand for
 * the constructor.
 */
package org.alrilix.android.dependencies.modules;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.alrilix.core.progress.persistence.UserProgressDatabase;

/**
 * Supplies the user progress database from UserModule; each get() opens it again.
 */
public final class UserModule_UserProgressDatabaseFactory implements Factory<UserProgressDatabase> {
  private final UserModule module;
  private final Provider<Context> contextProvider;

  public UserModule_UserProgressDatabaseFactory(UserModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public UserProgressDatabase get() {
    UserProgressDatabase provided = module.userProgressDatabase(contextProvider.get());
    // The factory caches nothing; a null from the module is thrown as a NullPointerException
    // instead of being returned.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<UserProgressDatabase> create(UserModule module, Provider<Context> contextProvider) {
    return new UserModule_UserProgressDatabaseFactory(module, contextProvider);
  }
}
