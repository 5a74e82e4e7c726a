/*
 * Supplies a RecentlyWorkedOnItemMutator through
 * RecentlyWorkedOnModule.recentlyWorkedOnItemMutator. Construction stores the module plus
 * providers for the manager and the UserManager. Each get() resolves both providers, lets the
 * module build the mutator from the manager and the user manager's active session, and throws on a
 * null result.
 */
package org.alrilix.android.dependencies.modules;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.alrilix.core.recentlyworkedon.RecentlyWorkedOnItemMutator;
import org.alrilix.core.recentlyworkedon.RecentlyWorkedOnManager;
import org.alrilix.core.user.UserManager;

public final class RecentlyWorkedOnModule_RecentlyWorkedOnItemMutatorFactory implements Factory<RecentlyWorkedOnItemMutator> {
  private final RecentlyWorkedOnModule module;
  private final Provider<RecentlyWorkedOnManager> recentlyWorkedOnManagerProvider;
  private final Provider<UserManager> userManagerProvider;

  public RecentlyWorkedOnModule_RecentlyWorkedOnItemMutatorFactory(
      RecentlyWorkedOnModule module,
      Provider<RecentlyWorkedOnManager> recentlyWorkedOnManagerProvider,
      Provider<UserManager> userManagerProvider) {
    this.module = module;
    this.recentlyWorkedOnManagerProvider = recentlyWorkedOnManagerProvider;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public RecentlyWorkedOnItemMutator get() {
    // The manager is resolved before the UserManager; the session the mutator receives is
    // whichever one is active at the moment of this call.
    RecentlyWorkedOnItemMutator result = module.recentlyWorkedOnItemMutator(
        recentlyWorkedOnManagerProvider.get(),
        userManagerProvider.get());
    // A null mutator becomes a NullPointerException here instead of reaching the caller.
    if (result == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  /**
   * Static counterpart of the constructor, typed as Factory<RecentlyWorkedOnItemMutator>.
   */
  public static Factory<RecentlyWorkedOnItemMutator> create(
      RecentlyWorkedOnModule module,
      Provider<RecentlyWorkedOnManager> recentlyWorkedOnManagerProvider,
      Provider<UserManager> userManagerProvider) {
    return new RecentlyWorkedOnModule_RecentlyWorkedOnItemMutatorFactory(module, recentlyWorkedOnManagerProvider, userManagerProvider);
  }
}
