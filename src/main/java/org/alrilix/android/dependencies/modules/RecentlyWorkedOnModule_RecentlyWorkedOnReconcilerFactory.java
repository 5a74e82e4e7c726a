/*
 * Supplies a RecentlyWorkedOnReconciler by resolving the RecentlyWorkedOnManager provider and
 * passing its value to RecentlyWorkedOnModule.recentlyWorkedOnReconciler. Each get() repeats this
 * and throws rather than return null.
 */
package org.alrilix.android.dependencies.modules;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.alrilix.core.recentlyworkedon.RecentlyWorkedOnManager;
import org.alrilix.core.recentlyworkedon.persistence.RecentlyWorkedOnReconciler;

public final class RecentlyWorkedOnModule_RecentlyWorkedOnReconcilerFactory implements Factory<RecentlyWorkedOnReconciler> {
  private final RecentlyWorkedOnModule module;
  private final Provider<RecentlyWorkedOnManager> recentlyWorkedOnManagerProvider;

  public RecentlyWorkedOnModule_RecentlyWorkedOnReconcilerFactory(
      RecentlyWorkedOnModule module,
      Provider<RecentlyWorkedOnManager> recentlyWorkedOnManagerProvider) {
    this.module = module;
    this.recentlyWorkedOnManagerProvider = recentlyWorkedOnManagerProvider;
  }

  @Override
  public RecentlyWorkedOnReconciler get() {
    // The manager is fetched from its provider on every call, so the reconciler uses whichever
    // manager that provider yields at this moment.
    RecentlyWorkedOnReconciler result = module.recentlyWorkedOnReconciler(
        recentlyWorkedOnManagerProvider.get());
    // A null reconciler is turned into a NullPointerException, so get() either returns an instance
    // or fails at once.
    if (result == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<RecentlyWorkedOnReconciler> create(
      RecentlyWorkedOnModule module,
      Provider<RecentlyWorkedOnManager> recentlyWorkedOnManagerProvider) {
    return new RecentlyWorkedOnModule_RecentlyWorkedOnReconcilerFactory(module, recentlyWorkedOnManagerProvider);
  }
}
