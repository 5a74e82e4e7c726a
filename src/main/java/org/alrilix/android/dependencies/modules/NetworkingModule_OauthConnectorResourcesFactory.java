/*
 * Supplies OAuthConnectorResources by passing three values to
 * NetworkingModule.oauthConnectorResources: the OAuth connector URLs, the caching OkHttp client
 * typed for default data and the OAuth consumer values. The URLs have the type that
 * NetworkingModule_OauthConnectorUrlsFactory supplies from the API base URL and a locale. A null
 * result raises a NullPointerException.
 */
package org.alrilix.android.dependencies.modules;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.alrilix.core.net.CachedDataTypes;
import org.alrilix.core.net.CachingOkHttpClient;
import org.alrilix.core.net.oauth.OAuthConnectorResources;
import org.alrilix.core.net.oauth.OAuthConnectorUrls;
import org.alrilix.core.net.oauth.OAuthConsumerValues;

public final class NetworkingModule_OauthConnectorResourcesFactory
    implements Factory<OAuthConnectorResources> {
  private final NetworkingModule module;
  private final Provider<OAuthConnectorUrls> oauthConnectorUrlsProvider;
  /**
   * This client is typed for DefaultData, not DownloadData, so it is a separate binding from the
   * download-data client.
   */
  private final Provider<CachingOkHttpClient<CachedDataTypes.DefaultData>> cachingOkHttpClientProvider;
  private final Provider<OAuthConsumerValues> oauthConsumerValuesProvider;

  public NetworkingModule_OauthConnectorResourcesFactory(
      NetworkingModule module,
      Provider<OAuthConnectorUrls> oauthConnectorUrlsProvider,
      Provider<CachingOkHttpClient<CachedDataTypes.DefaultData>> cachingOkHttpClientProvider,
      Provider<OAuthConsumerValues> oauthConsumerValuesProvider) {
    this.module = module;
    this.oauthConnectorUrlsProvider = oauthConnectorUrlsProvider;
    this.cachingOkHttpClientProvider = cachingOkHttpClientProvider;
    this.oauthConsumerValuesProvider = oauthConsumerValuesProvider;
  }

  @Override
  public OAuthConnectorResources get() {
    // The providers are read in argument order: the URLs, then the HTTP client, then the consumer
    // values.
    OAuthConnectorResources provided = module.oauthConnectorResources(oauthConnectorUrlsProvider.get(), cachingOkHttpClientProvider.get(), oauthConsumerValuesProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<OAuthConnectorResources> create(
      NetworkingModule module,
      Provider<OAuthConnectorUrls> oauthConnectorUrlsProvider,
      Provider<CachingOkHttpClient<CachedDataTypes.DefaultData>> cachingOkHttpClientProvider,
      Provider<OAuthConsumerValues> oauthConsumerValuesProvider) {
    return new NetworkingModule_OauthConnectorResourcesFactory(module, oauthConnectorUrlsProvider, cachingOkHttpClientProvider, oauthConsumerValuesProvider);
  }
}
