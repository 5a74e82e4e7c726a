/*
 * Supplies the caching OkHttp client typed for download data by passing a context, a logger
 * factory and a user agent from its providers to NetworkingModule.downloadDataOkHttpClient. The
 * CachedDataTypes.DownloadData type parameter keeps this binding separate from clients typed for
 * other data, such as the DefaultData client that the OAuth resources take. A null result raises a
 * NullPointerException.
 */
package org.alrilix.android.dependencies.modules;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.alrilix.android.net.UserAgent;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.net.CachedDataTypes;
import org.alrilix.core.net.CachingOkHttpClient;

public final class NetworkingModule_DownloadDataOkHttpClientFactory
    implements Factory<CachingOkHttpClient<CachedDataTypes.DownloadData>> {
  private final NetworkingModule module;
  private final Provider<Context> contextProvider;
  private final Provider<KALogger.Factory> loggerFactoryProvider;
  private final Provider<UserAgent> userAgentProvider;

  public NetworkingModule_DownloadDataOkHttpClientFactory(
      NetworkingModule module,
      Provider<Context> contextProvider,
      Provider<KALogger.Factory> loggerFactoryProvider,
      Provider<UserAgent> userAgentProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.loggerFactoryProvider = loggerFactoryProvider;
    this.userAgentProvider = userAgentProvider;
  }

  @Override
  public CachingOkHttpClient<CachedDataTypes.DownloadData> get() {
    // The module method runs on every get(). Nothing here caches the client, so whether one
    // instance is shared depends on how this factory is wrapped.
    CachingOkHttpClient<CachedDataTypes.DownloadData> provided = module.downloadDataOkHttpClient(contextProvider.get(), loggerFactoryProvider.get(), userAgentProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<CachingOkHttpClient<CachedDataTypes.DownloadData>> create(
      NetworkingModule module,
      Provider<Context> contextProvider,
      Provider<KALogger.Factory> loggerFactoryProvider,
      Provider<UserAgent> userAgentProvider) {
    return new NetworkingModule_DownloadDataOkHttpClientFactory(module, contextProvider, loggerFactoryProvider, userAgentProvider);
  }
}
