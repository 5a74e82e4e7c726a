/*
 * Sets the five injectable fields of a SettingsActivity after handing the inherited
 * AbstractBaseActivity fields to the supertype injector. The providers are fixed at construction
 * and reused by every injectMembers call, so one injector can serve many activity instances. Each
 * call asks every provider for a value once.
 */
package org.alrilix.android.ui;

import dagger.MembersInjector;

import java.util.Locale;

import javax.inject.Provider;

import org.alrilix.android.storage.StorageUsage;
import org.alrilix.core.prefs.InternalPreferences;
import org.alrilix.core.user.UserManager;
import org.alrilix.core.zerorating.models.ZeroRatingStatus;

import rx.Observable;

public final class SettingsActivity_MembersInjector implements MembersInjector<SettingsActivity> {
  private final MembersInjector<AbstractBaseActivity> supertypeInjector;
  private final Provider<StorageUsage> mStorageUsageProvider;
  private final Provider<InternalPreferences> mInternalPreferencesProvider;
  private final Provider<UserManager> mUserManagerProvider;
  /**
   * The provider hands over the rx Observable itself rather than a status value, so the activity
   * receives a stream it has to subscribe to.
   */
  private final Provider<Observable<ZeroRatingStatus>> mZeroRatingStatusObservableProvider;
  private final Provider<Locale> mLocaleProvider;

  public SettingsActivity_MembersInjector(
      MembersInjector<AbstractBaseActivity> supertypeInjector,
      Provider<StorageUsage> mStorageUsageProvider,
      Provider<InternalPreferences> mInternalPreferencesProvider,
      Provider<UserManager> mUserManagerProvider,
      Provider<Observable<ZeroRatingStatus>> mZeroRatingStatusObservableProvider,
      Provider<Locale> mLocaleProvider) {
    // As elsewhere, these asserts run only under -ea. Without them, null providers are accepted
    // here and surface as a NullPointerException when injectMembers calls get().
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mStorageUsageProvider != null;
    this.mStorageUsageProvider = mStorageUsageProvider;
    assert mInternalPreferencesProvider != null;
    this.mInternalPreferencesProvider = mInternalPreferencesProvider;
    assert mUserManagerProvider != null;
    this.mUserManagerProvider = mUserManagerProvider;
    assert mZeroRatingStatusObservableProvider != null;
    this.mZeroRatingStatusObservableProvider = mZeroRatingStatusObservableProvider;
    assert mLocaleProvider != null;
    this.mLocaleProvider = mLocaleProvider;
  }

  @Override
  public void injectMembers(SettingsActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype injector must run first. The fields below are then assigned in declaration
    // order, so a provider that throws leaves every later field, such as mLocale, unset.
    supertypeInjector.injectMembers(instance);
    instance.mStorageUsage = mStorageUsageProvider.get();
    instance.mInternalPreferences = mInternalPreferencesProvider.get();
    instance.mUserManager = mUserManagerProvider.get();
    instance.mZeroRatingStatusObservable = mZeroRatingStatusObservableProvider.get();
    instance.mLocale = mLocaleProvider.get();
  }

  public static MembersInjector<SettingsActivity> create(
      MembersInjector<AbstractBaseActivity> supertypeInjector,
      Provider<StorageUsage> mStorageUsageProvider,
      Provider<InternalPreferences> mInternalPreferencesProvider,
      Provider<UserManager> mUserManagerProvider,
      Provider<Observable<ZeroRatingStatus>> mZeroRatingStatusObservableProvider,
      Provider<Locale> mLocaleProvider) {
    return new SettingsActivity_MembersInjector(
        supertypeInjector,
        mStorageUsageProvider,
        mInternalPreferencesProvider,
        mUserManagerProvider,
        mZeroRatingStatusObservableProvider,
        mLocaleProvider);
  }
}
