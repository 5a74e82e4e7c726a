/*
 * Supplies OAuthConnectorUrls by passing the API base URL and a locale from its providers to
 * NetworkingModule.oauthConnectorUrls on each get(). A null result raises a NullPointerException
 * instead of being returned.
 */
package org.alrilix.android.dependencies.modules;

import dagger.internal.Factory;

import java.util.Locale;

import javax.inject.Provider;

import org.alrilix.core.net.api.ApiBaseUrl;
import org.alrilix.core.net.oauth.OAuthConnectorUrls;

public final class NetworkingModule_OauthConnectorUrlsFactory implements Factory<OAuthConnectorUrls> {
  private final NetworkingModule module;
  private final Provider<ApiBaseUrl> apiBaseUrlProvider;
  private final Provider<Locale> localeProvider;

  public NetworkingModule_OauthConnectorUrlsFactory(
      NetworkingModule module,
      Provider<ApiBaseUrl> apiBaseUrlProvider,
      Provider<Locale> localeProvider) {
    this.module = module;
    this.apiBaseUrlProvider = apiBaseUrlProvider;
    this.localeProvider = localeProvider;
  }

  @Override
  public OAuthConnectorUrls get() {
    // The locale is read on every call. If its provider later yields a different locale, the next
    // get() passes that new locale to the module.
    OAuthConnectorUrls provided = module.oauthConnectorUrls(apiBaseUrlProvider.get(), localeProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<OAuthConnectorUrls> create(
      NetworkingModule module,
      Provider<ApiBaseUrl> apiBaseUrlProvider,
      Provider<Locale> localeProvider) {
    return new NetworkingModule_OauthConnectorUrlsFactory(module, apiBaseUrlProvider, localeProvider);
  }
}
