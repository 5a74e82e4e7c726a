/*
 * Fills a BetaToggleActivity's dependencies. injectMembers first runs the AbstractBaseActivity
 * injector, then assigns the device info and preferences fields. Finally it passes a logger
 * factory to injectLoggerFactory, which builds the logger.
 */
package org.alrilix.android.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.alrilix.core.logging.KALogger;
import org.alrilix.core.prefs.InternalPreferences;
import org.alrilix.core.util.DeviceInfo;

public final class BetaToggleActivity_MembersInjector implements MembersInjector<BetaToggleActivity> {
  private final MembersInjector<AbstractBaseActivity> supertypeInjector;
  private final Provider<DeviceInfo> mDeviceInfoProvider;
  private final Provider<InternalPreferences> mPreferencesProvider;
  private final Provider<KALogger.Factory> loggerFactoryProvider;

  public BetaToggleActivity_MembersInjector(
      MembersInjector<AbstractBaseActivity> supertypeInjector,
      Provider<DeviceInfo> mDeviceInfoProvider,
      Provider<InternalPreferences> mPreferencesProvider,
      Provider<KALogger.Factory> loggerFactoryProvider) {  
    // These checks run only when assertions are enabled; otherwise a null provider is stored and
    // fails only when injectMembers calls it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mDeviceInfoProvider != null;
    this.mDeviceInfoProvider = mDeviceInfoProvider;
    assert mPreferencesProvider != null;
    this.mPreferencesProvider = mPreferencesProvider;
    assert loggerFactoryProvider != null;
    this.loggerFactoryProvider = loggerFactoryProvider;
  }

  @Override
  public void injectMembers(BetaToggleActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class injection goes first so inherited fields are set before anything specific to this
    // activity. If a provider throws, fields already assigned stay set and later ones stay unset.
    supertypeInjector.injectMembers(instance);
    instance.mDeviceInfo = mDeviceInfoProvider.get();
    instance.mPreferences = mPreferencesProvider.get();
    instance.injectLoggerFactory(loggerFactoryProvider.get());
  }

  /**
   * Same as calling the constructor; no provider is called until injectMembers runs.
   */
  public static MembersInjector<BetaToggleActivity> create(
      MembersInjector<AbstractBaseActivity> supertypeInjector,
      Provider<DeviceInfo> mDeviceInfoProvider,
      Provider<InternalPreferences> mPreferencesProvider,
      Provider<KALogger.Factory> loggerFactoryProvider) {  
    return new BetaToggleActivity_MembersInjector(supertypeInjector, mDeviceInfoProvider, mPreferencesProvider, loggerFactoryProvider);
  }
}
