/*
 * Dagger factory for ReactInstanceManager. Each get() passes the Application and the
 * ApplicationComponent from their providers to ApplicationModule.reactInstanceManager. That method
 * configures the bundle asset and every React package, then builds the instance.
 */
package org.alrilix.android.dependencies.modules;

import android.app.Application;

import com.facebook.react.ReactInstanceManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.alrilix.android.dependencies.components.ApplicationComponent;

public final class ApplicationModule_ReactInstanceManagerFactory implements Factory<ReactInstanceManager> {
  private final ApplicationModule module;

  private final Provider<Application> applicationProvider;

  /**
   * The component itself is an input here; the module hands it to KhanPackage when it registers
   * the packages.
   */
  private final Provider<ApplicationComponent> applicationComponentProvider;

  public ApplicationModule_ReactInstanceManagerFactory(ApplicationModule module, Provider<Application> applicationProvider, Provider<ApplicationComponent> applicationComponentProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.applicationComponentProvider = applicationComponentProvider;
  }

  @Override
  public ReactInstanceManager get() {
    // Every call builds a new, fully configured ReactInstanceManager. Nothing in this factory
    // keeps or reuses an earlier one.
    ReactInstanceManager provided = module.reactInstanceManager(applicationProvider.get(), applicationComponentProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ReactInstanceManager> create(ApplicationModule module, Provider<Application> applicationProvider, Provider<ApplicationComponent> applicationComponentProvider) {
    return new ApplicationModule_ReactInstanceManagerFactory(module, applicationProvider, applicationComponentProvider);
  }
}
