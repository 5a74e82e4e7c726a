/*
 * Dagger Factory for the OAuth connector that NetworkingModule builds from two inputs: the
 * OAuthConnectorResources and a CachingOkHttpClient typed for CachedDataTypes.DefaultData. Each
 * get() resolves both providers, resources first and then the client, and hands them to the module
 * in that order.
 */
package org.alrilix.android.dependencies.modules;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.alrilix.core.net.CachedDataTypes;
import org.alrilix.core.net.CachingOkHttpClient;
import org.alrilix.core.net.oauth.KhanAcademyOAuthConnector;
import org.alrilix.core.net.oauth.OAuthConnectorResources;

public final class NetworkingModule_KhanAcademyOAuthConnectorFactory
    implements Factory<KhanAcademyOAuthConnector> {
  private final NetworkingModule module;

  private final Provider<OAuthConnectorResources> oauthConnectorResourcesProvider;

  /**
   * Typed for DefaultData, so this factory accepts only the client binding for that cached data
   * type, not other CachingOkHttpClient variants.
   */
  private final Provider<CachingOkHttpClient<CachedDataTypes.DefaultData>>
      cachingOkHttpClientProvider;

  public NetworkingModule_KhanAcademyOAuthConnectorFactory(
      NetworkingModule module,
      Provider<OAuthConnectorResources> oauthConnectorResourcesProvider,
      Provider<CachingOkHttpClient<CachedDataTypes.DefaultData>> cachingOkHttpClientProvider) {
    this.module = module;
    this.oauthConnectorResourcesProvider = oauthConnectorResourcesProvider;
    this.cachingOkHttpClientProvider = cachingOkHttpClientProvider;
  }

  /**
   * No connector is stored here; each call resolves both inputs and calls the module again.
   */
  @Override
  public KhanAcademyOAuthConnector get() {
    KhanAcademyOAuthConnector provided = module.khanAcademyOAuthConnector(
        oauthConnectorResourcesProvider.get(), cachingOkHttpClientProvider.get());
    // A null connector throws a NullPointerException.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Only stores the arguments; nothing is resolved until get().
   */
  public static Factory<KhanAcademyOAuthConnector> create(
      NetworkingModule module,
      Provider<OAuthConnectorResources> oauthConnectorResourcesProvider,
      Provider<CachingOkHttpClient<CachedDataTypes.DefaultData>> cachingOkHttpClientProvider) {
    return new NetworkingModule_KhanAcademyOAuthConnectorFactory(
        module, oauthConnectorResourcesProvider, cachingOkHttpClientProvider);
  }
}
