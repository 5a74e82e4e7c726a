/*
 * Builds the RecentlyWorkedOnDatabase binding by passing the Context from its provider to
 * RecentlyWorkedOnModule.recentlyWorkedOnDatabase on each get(). The factory itself keeps no
 * instance between calls; create is a static shorthand for the constructor.
 */
package org.alrilix.android.dependencies.modules;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.alrilix.core.recentlyworkedon.persistence.RecentlyWorkedOnDatabase;

/**
 * Supplies the recently-worked-on database from RecentlyWorkedOnModule; each get() opens it again.
 */
public final class RecentlyWorkedOnModule_RecentlyWorkedOnDatabaseFactory implements Factory<RecentlyWorkedOnDatabase> {
  private final RecentlyWorkedOnModule module;
  private final Provider<Context> contextProvider;

  public RecentlyWorkedOnModule_RecentlyWorkedOnDatabaseFactory(RecentlyWorkedOnModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public RecentlyWorkedOnDatabase get() {
    RecentlyWorkedOnDatabase provided = module.recentlyWorkedOnDatabase(contextProvider.get());
    // A null from the module is rejected here with a NullPointerException rather than passed on to
    // the code that asked for the database.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<RecentlyWorkedOnDatabase> create(RecentlyWorkedOnModule module, Provider<Context> contextProvider) {
    return new RecentlyWorkedOnModule_RecentlyWorkedOnDatabaseFactory(module, contextProvider);
  }
}
