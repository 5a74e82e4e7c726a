/*
 * Fills the injectable fields of a LicenseActivity. The base-activity injector runs first, then
 * the preferences field is set from its provider. One injector, built by create or the
 * constructor, can be applied to any number of activity instances.
 */
package org.alrilix.android.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.alrilix.core.prefs.InternalPreferences;

public final class LicenseActivity_MembersInjector implements MembersInjector<LicenseActivity> {
  private final MembersInjector<AbstractBaseActivity> supertypeInjector;
  private final Provider<InternalPreferences> mInternalPreferencesProvider;

  public LicenseActivity_MembersInjector(
      MembersInjector<AbstractBaseActivity> supertypeInjector,
      Provider<InternalPreferences> mInternalPreferencesProvider) {
    // These asserts only check for null when the JVM runs with -ea. Otherwise a null provider is
    // stored and only fails, with a NullPointerException, when injectMembers calls it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mInternalPreferencesProvider != null;
    this.mInternalPreferencesProvider = mInternalPreferencesProvider;
  }

  @Override
  public void injectMembers(LicenseActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mInternalPreferences = mInternalPreferencesProvider.get();
  }

  public static MembersInjector<LicenseActivity> create(
      MembersInjector<AbstractBaseActivity> supertypeInjector,
      Provider<InternalPreferences> mInternalPreferencesProvider) {
    return new LicenseActivity_MembersInjector(supertypeInjector, mInternalPreferencesProvider);
  }
}
