/*
 * Supplies the map from CachedDataType to CachingOkHttpClient for dagger by passing a Context, a
 * UserAgent and a logger factory from their providers to NetworkingModule.cachingOkHttpClients.
 * Each get call resolves all three providers and calls the module method again. Any sharing of the
 * map or its clients therefore depends on the module, not on this class. A null map is rejected
 * with a NullPointerException.
 */
package org.alrilix.android.dependencies.modules;

import android.content.Context;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

import org.alrilix.android.net.UserAgent;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.net.CachedDataType;
import org.alrilix.core.net.CachingOkHttpClient;

public final class NetworkingModule_CachingOkHttpClientsFactory
    implements Factory<Map<CachedDataType, CachingOkHttpClient<? extends CachedDataType>>> {
  private final NetworkingModule module;
  private final Provider<Context> contextProvider;
  private final Provider<UserAgent> userAgentProvider;
  private final Provider<KALogger.Factory> loggerFactoryProvider;

  public NetworkingModule_CachingOkHttpClientsFactory(
      NetworkingModule module,
      Provider<Context> contextProvider,
      Provider<UserAgent> userAgentProvider,
      Provider<KALogger.Factory> loggerFactoryProvider) {
    // These null checks take effect only when assertions are enabled.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert userAgentProvider != null;
    this.userAgentProvider = userAgentProvider;
    assert loggerFactoryProvider != null;
    this.loggerFactoryProvider = loggerFactoryProvider;
  }

  @Override
  public Map<CachedDataType, CachingOkHttpClient<? extends CachedDataType>> get() {
    // The wildcard in the value type lets each map entry hold a client for a different
    // CachedDataType subtype. The map is returned as the module built it, without copying it or
    // checking its keys.
    Map<CachedDataType, CachingOkHttpClient<? extends CachedDataType>> provided =
        module.cachingOkHttpClients(
            contextProvider.get(), userAgentProvider.get(), loggerFactoryProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Map<CachedDataType, CachingOkHttpClient<? extends CachedDataType>>> create(
      NetworkingModule module,
      Provider<Context> contextProvider,
      Provider<UserAgent> userAgentProvider,
      Provider<KALogger.Factory> loggerFactoryProvider) {
    return new NetworkingModule_CachingOkHttpClientsFactory(
        module, contextProvider, userAgentProvider, loggerFactoryProvider);
  }
}
