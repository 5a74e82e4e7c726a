/*
 * Dagger Factory for LeakCanary's RefWatcher: get() resolves the android.app.Application provider
 * and passes that Application to ApplicationModule.refWatcher.
 */
package org.alrilix.android.dependencies.modules;

import android.app.Application;

import com.squareup.leakcanary.RefWatcher;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApplicationModule_RefWatcherFactory implements Factory<RefWatcher> {
  private final ApplicationModule module;

  private final Provider<Application> applicationProvider;

  public ApplicationModule_RefWatcherFactory(ApplicationModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  /**
   * The factory itself stores no RefWatcher, so each call resolves the Application and calls the
   * module again.
   */
  @Override
  public RefWatcher get() {
    RefWatcher provided = module.refWatcher(applicationProvider.get());
    // A null RefWatcher throws a NullPointerException.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<RefWatcher> create(ApplicationModule module, Provider<Application> applicationProvider) {
    return new ApplicationModule_RefWatcherFactory(module, applicationProvider);
  }
}
