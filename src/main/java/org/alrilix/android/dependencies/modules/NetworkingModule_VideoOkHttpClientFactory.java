/*
 * Supplies a CachingOkHttpClient typed for CachedDataTypes.VideoData by passing a Context, a
 * KALogger.Factory and a UserAgent to NetworkingModule.videoOkHttpClient. Construction stores the
 * module and the three providers; each get() resolves them in that order, calls the module method
 * and throws on a null result. No client is kept here, so every get() asks the module for a client
 * again.
 */
package org.alrilix.android.dependencies.modules;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.alrilix.android.net.UserAgent;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.net.CachedDataTypes;
import org.alrilix.core.net.CachingOkHttpClient;

/**
 * The VideoData type argument is part of the provided type, so only requests for
 * CachingOkHttpClient<CachedDataTypes.VideoData> are served by this factory.
 */
public final class NetworkingModule_VideoOkHttpClientFactory implements Factory<CachingOkHttpClient<CachedDataTypes.VideoData>> {
  private final NetworkingModule module;
  private final Provider<Context> contextProvider;
  private final Provider<KALogger.Factory> loggerFactoryProvider;
  private final Provider<UserAgent> userAgentProvider;

  public NetworkingModule_VideoOkHttpClientFactory(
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
  public CachingOkHttpClient<CachedDataTypes.VideoData> get() {
    // Context, logger factory and user agent are fetched in this order on each call and passed
    // straight through.
    CachingOkHttpClient<CachedDataTypes.VideoData> result = module.videoOkHttpClient(
        contextProvider.get(),
        loggerFactoryProvider.get(),
        userAgentProvider.get());
    // A null client is rejected with a NullPointerException, so injected code can use the client
    // without a null check.
    if (result == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<CachingOkHttpClient<CachedDataTypes.VideoData>> create(
      NetworkingModule module,
      Provider<Context> contextProvider,
      Provider<KALogger.Factory> loggerFactoryProvider,
      Provider<UserAgent> userAgentProvider) {
    return new NetworkingModule_VideoOkHttpClientFactory(module, contextProvider, loggerFactoryProvider, userAgentProvider);
  }
}
