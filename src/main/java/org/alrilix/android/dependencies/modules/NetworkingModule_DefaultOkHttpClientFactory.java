/*
 * Dagger factory for the default CachingOkHttpClient: get() fetches the context, logger factory,
 * user agent and cookie manager from their providers and passes them to
 * NetworkingModule.defaultOkHttpClient. The client type matches what ApiModule.apiClientManager
 * takes, where its client field becomes the HTTP client of the Retrofit manager, and the cookie
 * manager type matches NetworkingModule_CookieManagerFactory's output. The constructor only stores
 * the providers and each get() queries them again, so nothing is reused between calls at this
 * level.
 */
package org.alrilix.android.dependencies.modules;

import android.content.Context;

import dagger.internal.Factory;

import java.net.CookieManager;

import javax.inject.Provider;

import org.alrilix.android.net.UserAgent;
import org.alrilix.core.net.CachedDataTypes;
import org.alrilix.core.net.CachingOkHttpClient;

public final class NetworkingModule_DefaultOkHttpClientFactory
    implements Factory<CachingOkHttpClient<CachedDataTypes.DefaultData>> {
  private final NetworkingModule module;

  private final Provider<Context> contextProvider;

  private final Provider<org.alrilix.core.logging.KALogger.Factory> loggerFactoryProvider;

  private final Provider<UserAgent> userAgentProvider;

  private final Provider<CookieManager> cookieManagerProvider;

  public NetworkingModule_DefaultOkHttpClientFactory(
      NetworkingModule module,
      Provider<Context> contextProvider,
      Provider<org.alrilix.core.logging.KALogger.Factory> loggerFactoryProvider,
      Provider<UserAgent> userAgentProvider,
      Provider<CookieManager> cookieManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.loggerFactoryProvider = loggerFactoryProvider;
    this.userAgentProvider = userAgentProvider;
    this.cookieManagerProvider = cookieManagerProvider;
  }

  @Override
  public CachingOkHttpClient<CachedDataTypes.DefaultData> get() {
    // All four values are fetched fresh from their providers on this call and passed in the module
    // method's parameter order.
    CachingOkHttpClient<CachedDataTypes.DefaultData> client =
        module.defaultOkHttpClient(
            contextProvider.get(),
            loggerFactoryProvider.get(),
            userAgentProvider.get(),
            cookieManagerProvider.get());
    // Dagger's check for a non-@Nullable provider method: a null client fails here rather than at
    // the site that injects it.
    if (client == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return client;
  }

  public static Factory<CachingOkHttpClient<CachedDataTypes.DefaultData>> create(
      NetworkingModule module,
      Provider<Context> contextProvider,
      Provider<org.alrilix.core.logging.KALogger.Factory> loggerFactoryProvider,
      Provider<UserAgent> userAgentProvider,
      Provider<CookieManager> cookieManagerProvider) {
    return new NetworkingModule_DefaultOkHttpClientFactory(module, contextProvider,
        loggerFactoryProvider, userAgentProvider, cookieManagerProvider);
  }
}
