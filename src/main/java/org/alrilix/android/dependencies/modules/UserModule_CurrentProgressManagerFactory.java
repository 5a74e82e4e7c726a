/*
 * Dagger factory for CurrentUserProgressManager. Its get fetches the user manager, the user
 * progress database and a logger factory, then passes them to UserModule.currentProgressManager.
 * The manager type it yields is one of the inputs that
 * ApplicationModule_ProgressUpdaterObservableFactoryFactory takes.
 */
package org.alrilix.android.dependencies.modules;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.alrilix.core.logging.KALogger;
import org.alrilix.core.progress.CurrentUserProgressManager;
import org.alrilix.core.progress.persistence.UserProgressDatabase;
import org.alrilix.core.user.UserManager;

public final class UserModule_CurrentProgressManagerFactory
    implements Factory<CurrentUserProgressManager> {
  private final UserModule module;

  private final Provider<UserManager> userManagerProvider;

  /**
   * Supplies the database type that UserProgressDatabaseFactory builds over the read-write locked
   * opener. Which instance arrives depends on how this provider is bound.
   */
  private final Provider<UserProgressDatabase> userProgressDatabaseProvider;

  private final Provider<KALogger.Factory> loggerFactoryProvider;

  public UserModule_CurrentProgressManagerFactory(
      UserModule module,
      Provider<UserManager> userManagerProvider,
      Provider<UserProgressDatabase> userProgressDatabaseProvider,
      Provider<KALogger.Factory> loggerFactoryProvider) {
    this.module = module;
    this.userManagerProvider = userManagerProvider;
    this.userProgressDatabaseProvider = userProgressDatabaseProvider;
    this.loggerFactoryProvider = loggerFactoryProvider;
  }

  @Override
  public CurrentUserProgressManager get() {
    // Providers are queried left to right: user manager, then database, then logger factory.
    CurrentUserProgressManager provided =
        module.currentProgressManager(
            userManagerProvider.get(),
            userProgressDatabaseProvider.get(),
            loggerFactoryProvider.get());
    // A null result is turned into a NullPointerException instead of being returned.
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static creation method, equivalent to the four-argument constructor.
   */
  public static Factory<CurrentUserProgressManager> create(
      UserModule module,
      Provider<UserManager> userManagerProvider,
      Provider<UserProgressDatabase> userProgressDatabaseProvider,
      Provider<KALogger.Factory> loggerFactoryProvider) {
    return new UserModule_CurrentProgressManagerFactory(
        module, userManagerProvider, userProgressDatabaseProvider, loggerFactoryProvider);
  }
}
