/*
 * Wraps ApplicationDependenciesModule.testDependencies() as a Factory with no inputs and no
 * upstream steps, so its get() neither initializes logging nor installs the RxJava handler. It
 * only logs and returns a new marker.
 */
package org.alrilix.android.dependencies.modules;

import dagger.internal.Factory;

import org.alrilix.android.dependencies.modules.ApplicationDependenciesModule.TestApplicationDependencies;

public final class ApplicationDependenciesModule_TestDependenciesFactory implements Factory<TestApplicationDependencies> {
  private final ApplicationDependenciesModule module;

  public ApplicationDependenciesModule_TestDependenciesFactory(ApplicationDependenciesModule module) {
    this.module = module;
  }

  @Override
  public TestApplicationDependencies get() {
    TestApplicationDependencies dependencies = module.testDependencies();
    // A null result fails with NullPointerException.
    if (dependencies == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return dependencies;
  }

  public static Factory<TestApplicationDependencies> create(ApplicationDependenciesModule module) {
    return new ApplicationDependenciesModule_TestDependenciesFactory(module);
  }
}
