/*
 * Dagger factory that builds a MyScriptPreparationDependency on each get() call. It asks the
 * configurator provider for a MyScriptConfigurator and passes it to the module's provider method.
 * The module and provider are fixed at construction and are the only state get() reads.
 */
package org.alrilix.android.dependencies.modules;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.alrilix.android.ui.exercises.input.MyScriptConfigurator;

public final class ApplicationDependenciesModule_MyScriptPreparationDependencyFactory
    implements Factory<ApplicationDependenciesModule.MyScriptPreparationDependency> {
  private final ApplicationDependenciesModule module;

  private final Provider<MyScriptConfigurator> myScriptConfiguratorProvider;

  public ApplicationDependenciesModule_MyScriptPreparationDependencyFactory(
      ApplicationDependenciesModule module,
      Provider<MyScriptConfigurator> myScriptConfiguratorProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null argument is
    // stored and fails later inside get().
    assert module != null;
    this.module = module;
    assert myScriptConfiguratorProvider != null;
    this.myScriptConfiguratorProvider = myScriptConfiguratorProvider;
  }

  @Override
  public ApplicationDependenciesModule.MyScriptPreparationDependency get() {
    // The configurator provider is queried on every call, so whether instances are shared depends
    // on that provider's scope.
    ApplicationDependenciesModule.MyScriptPreparationDependency provided =
        module.myScriptPreparationDependency(myScriptConfiguratorProvider.get());
    // A null result is rejected here because the module method is not declared nullable.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ApplicationDependenciesModule.MyScriptPreparationDependency> create(
      ApplicationDependenciesModule module,
      Provider<MyScriptConfigurator> myScriptConfiguratorProvider) {
    return new ApplicationDependenciesModule_MyScriptPreparationDependencyFactory(
        module, myScriptConfiguratorProvider);
  }
}
