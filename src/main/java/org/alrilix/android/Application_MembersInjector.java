/*
 * Fills the injected fields of the app's Application subclass. injectMembers first runs the
 * injector for android.app.Application, then takes one value from each Provider and assigns it to
 * the matching field, and finishes by calling injectLoggerFactory. Each Provider is kept from
 * construction and queried again on every injection, so whether instances are shared depends on
 * the Providers. The static create method builds the injector from the same arguments as the
 * constructor.
 */
package org.alrilix.android;

import com.google.common.base.Optional;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.alrilix.android.dependencies.modules.ApplicationLifecycleModule;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.net.ConnectivityMonitor;
import org.alrilix.core.prefs.InternalPreferences;
import org.alrilix.core.user.UserManager;

public final class Application_MembersInjector implements MembersInjector<Application> {
  /**
   * Run before this class's own assignments, so the fields of the platform Application base are
   * set first.
   */
  private final MembersInjector<android.app.Application> supertypeInjector;
  private final Provider<ApplicationLifecycleModule> mLifecycleModuleProvider;
  /**
   * Supplies an Optional<String>, so the curriculum key may be absent.
   */
  private final Provider<Optional<String>> mCurrentCurriculumKeyProvider;
  private final Provider<InternalPreferences> mInternalPreferencesProvider;
  private final Provider<UserManager> mUserManagerProvider;
  private final Provider<ConnectivityMonitor> mConnectivityMonitorProvider;
  private final Provider<KALogger.Factory> loggerFactoryProvider;

  public Application_MembersInjector(
      MembersInjector<android.app.Application> supertypeInjector,
      Provider<ApplicationLifecycleModule> mLifecycleModuleProvider,
      Provider<Optional<String>> mCurrentCurriculumKeyProvider,
      Provider<InternalPreferences> mInternalPreferencesProvider,
      Provider<UserManager> mUserManagerProvider,
      Provider<ConnectivityMonitor> mConnectivityMonitorProvider,
      Provider<KALogger.Factory> loggerFactoryProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mLifecycleModuleProvider = mLifecycleModuleProvider;
    this.mCurrentCurriculumKeyProvider = mCurrentCurriculumKeyProvider;
    this.mInternalPreferencesProvider = mInternalPreferencesProvider;
    this.mUserManagerProvider = mUserManagerProvider;
    this.mConnectivityMonitorProvider = mConnectivityMonitorProvider;
    this.loggerFactoryProvider = loggerFactoryProvider;
  }

  @Override
  public void injectMembers(Application instance) {
    // A null target fails fast with NullPointerException before any Provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Providers are called in this fixed order, with one get per field on each injection; a
    // Provider that throws leaves the later fields unset.
    instance.mLifecycleModule = mLifecycleModuleProvider.get();
    instance.mCurrentCurriculumKey = mCurrentCurriculumKeyProvider.get();
    instance.mInternalPreferences = mInternalPreferencesProvider.get();
    instance.mUserManager = mUserManagerProvider.get();
    instance.mConnectivityMonitor = mConnectivityMonitorProvider.get();
    instance.injectLoggerFactory(loggerFactoryProvider.get());
  }

  /**
   * Same as the constructor, but the result is typed as the MembersInjector interface.
   */
  public static MembersInjector<Application> create(
      MembersInjector<android.app.Application> supertypeInjector,
      Provider<ApplicationLifecycleModule> mLifecycleModuleProvider,
      Provider<Optional<String>> mCurrentCurriculumKeyProvider,
      Provider<InternalPreferences> mInternalPreferencesProvider,
      Provider<UserManager> mUserManagerProvider,
      Provider<ConnectivityMonitor> mConnectivityMonitorProvider,
      Provider<KALogger.Factory> loggerFactoryProvider) {  
      return new Application_MembersInjector(
          supertypeInjector,
          mLifecycleModuleProvider,
          mCurrentCurriculumKeyProvider,
          mInternalPreferencesProvider,
          mUserManagerProvider,
          mConnectivityMonitorProvider,
          loggerFactoryProvider);
  }
}
