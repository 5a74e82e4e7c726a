/*
 * Builds a StethoInitializer on demand. Each get() draws the application Context, the
 * AllContentDatabaseFactory and the ObservableContentDatabase from their providers, passes them to
 * the module's stetho method, and rejects a null result. The static create method and the
 * constructor are interchangeable. The providers are held, not called, until get() runs, so
 * nothing is built when this factory is made.
 */
package org.alrilix.android.dependencies.modules;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.alrilix.android.database.AllContentDatabaseFactory;
import org.alrilix.core.topictree.persistence.ObservableContentDatabase;

public final class ApplicationDependenciesModule_StethoFactory implements Factory<ApplicationDependenciesModule.StethoInitializer> {
  private final ApplicationDependenciesModule module;

  private final Provider<Context> applicationContextProvider;

  private final Provider<AllContentDatabaseFactory> databaseFactoryProvider;

  private final Provider<ObservableContentDatabase> observableContentDatabaseProvider;

  public ApplicationDependenciesModule_StethoFactory(
      ApplicationDependenciesModule module,
      Provider<Context> applicationContextProvider,
      Provider<AllContentDatabaseFactory> databaseFactoryProvider,
      Provider<ObservableContentDatabase> observableContentDatabaseProvider) {  
    // These checks run only when the JVM has assertions enabled; otherwise a null argument is
    // stored as is.
    assert module != null;
    this.module = module;
    assert applicationContextProvider != null;
    this.applicationContextProvider = applicationContextProvider;
    assert databaseFactoryProvider != null;
    this.databaseFactoryProvider = databaseFactoryProvider;
    assert observableContentDatabaseProvider != null;
    this.observableContentDatabaseProvider = observableContentDatabaseProvider;
  }

  @Override
  public ApplicationDependenciesModule.StethoInitializer get() {  
    // Nothing is cached here: every get() calls all three providers and the module method again,
    // so repeated calls can yield different initializers unless the providers or a caller cache
    // them.
    ApplicationDependenciesModule.StethoInitializer provided =
        module.stetho(applicationContextProvider.get(), databaseFactoryProvider.get(), observableContentDatabaseProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ApplicationDependenciesModule.StethoInitializer> create(
      ApplicationDependenciesModule module,
      Provider<Context> applicationContextProvider,
      Provider<AllContentDatabaseFactory> databaseFactoryProvider,
      Provider<ObservableContentDatabase> observableContentDatabaseProvider) {  
    return new ApplicationDependenciesModule_StethoFactory(module, applicationContextProvider, databaseFactoryProvider, observableContentDatabaseProvider);
  }
}
