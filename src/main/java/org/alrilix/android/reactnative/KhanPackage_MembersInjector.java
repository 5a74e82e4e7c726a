/*
 * Injects KhanPackage's locale and API base URL fields from their providers. There is no supertype
 * injector, so only these two fields are set.
 */
package org.alrilix.android.reactnative;

import dagger.MembersInjector;

import java.util.Locale;

import javax.inject.Provider;

import org.alrilix.core.net.api.ApiBaseUrl;

public final class KhanPackage_MembersInjector implements MembersInjector<KhanPackage> {
  private final Provider<Locale> mCurrentEffectiveLocaleProvider;

  private final Provider<ApiBaseUrl> mApiBaseUrlProvider;

  public KhanPackage_MembersInjector(
      Provider<Locale> mCurrentEffectiveLocaleProvider, Provider<ApiBaseUrl> mApiBaseUrlProvider) {
    this.mCurrentEffectiveLocaleProvider = mCurrentEffectiveLocaleProvider;
    this.mApiBaseUrlProvider = mApiBaseUrlProvider;
  }

  @Override
  public void injectMembers(KhanPackage instance) {
    // A null target fails at once with a descriptive NullPointerException.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider is called once per injection, and the package keeps whatever locale it returns
    // at that moment.
    instance.mCurrentEffectiveLocale = mCurrentEffectiveLocaleProvider.get();
    instance.mApiBaseUrl = mApiBaseUrlProvider.get();
  }

  public static MembersInjector<KhanPackage> create(
      Provider<Locale> mCurrentEffectiveLocaleProvider, Provider<ApiBaseUrl> mApiBaseUrlProvider) {
    return new KhanPackage_MembersInjector(mCurrentEffectiveLocaleProvider, mApiBaseUrlProvider);
  }
}
