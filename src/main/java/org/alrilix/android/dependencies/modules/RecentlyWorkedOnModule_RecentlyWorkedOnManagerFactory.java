/*
 * Supplies a RecentlyWorkedOnManager by passing the recently-worked-on database, the observable
 * content database and a KALogger.Factory to RecentlyWorkedOnModule.recentlyWorkedOnManager.
 * Construction only stores the module and the three providers. Each get() resolves them in that
 * order and calls the module method, which also requests its own single-thread scheduler, so every
 * call of get() yields a manager built anew by the module. A null result is rejected with a
 * NullPointerException.
 */
package org.alrilix.android.dependencies.modules;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.alrilix.core.logging.KALogger;
import org.alrilix.core.recentlyworkedon.RecentlyWorkedOnManager;
import org.alrilix.core.recentlyworkedon.persistence.RecentlyWorkedOnDatabase;
import org.alrilix.core.topictree.persistence.ObservableContentDatabase;

public final class RecentlyWorkedOnModule_RecentlyWorkedOnManagerFactory implements Factory<RecentlyWorkedOnManager> {
  private final RecentlyWorkedOnModule module;
  private final Provider<RecentlyWorkedOnDatabase> recentlyWorkedOnDatabaseProvider;
  private final Provider<ObservableContentDatabase> contentDatabaseProvider;
  private final Provider<KALogger.Factory> loggerFactoryProvider;

  public RecentlyWorkedOnModule_RecentlyWorkedOnManagerFactory(
      RecentlyWorkedOnModule module,
      Provider<RecentlyWorkedOnDatabase> recentlyWorkedOnDatabaseProvider,
      Provider<ObservableContentDatabase> contentDatabaseProvider,
      Provider<KALogger.Factory> loggerFactoryProvider) {
    this.module = module;
    this.recentlyWorkedOnDatabaseProvider = recentlyWorkedOnDatabaseProvider;
    this.contentDatabaseProvider = contentDatabaseProvider;
    this.loggerFactoryProvider = loggerFactoryProvider;
  }

  @Override
  public RecentlyWorkedOnManager get() {
    // Each provider is asked once per call; nothing here shares one manager between callers, so
    // any sharing has to come from how this factory is wrapped or bound.
    RecentlyWorkedOnManager result = module.recentlyWorkedOnManager(
        recentlyWorkedOnDatabaseProvider.get(),
        contentDatabaseProvider.get(),
        loggerFactoryProvider.get());
    // Keeps get() from returning null, so the reconciler and mutator factories that depend on a
    // manager always receive a real instance from this path.
    if (result == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  /**
   * Static counterpart of the constructor, typed as Factory<RecentlyWorkedOnManager>.
   */
  public static Factory<RecentlyWorkedOnManager> create(
      RecentlyWorkedOnModule module,
      Provider<RecentlyWorkedOnDatabase> recentlyWorkedOnDatabaseProvider,
      Provider<ObservableContentDatabase> contentDatabaseProvider,
      Provider<KALogger.Factory> loggerFactoryProvider) {
    return new RecentlyWorkedOnModule_RecentlyWorkedOnManagerFactory(module, recentlyWorkedOnDatabaseProvider, contentDatabaseProvider, loggerFactoryProvider);
  }
}
