/*
 * Dagger factory for java.net.CookieManager: get() fetches a CookieStore and a CookiePolicy from
 * their providers, in that order, and passes them to NetworkingModule.cookieManager. A null result
 * throws NullPointerException instead of being injected. The CookieManager it yields is the type
 * NetworkingModule_DefaultOkHttpClientFactory asks its cookie-manager provider for.
 */
package org.alrilix.android.dependencies.modules;

import dagger.internal.Factory;

import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.CookieStore;

import javax.inject.Provider;

public final class NetworkingModule_CookieManagerFactory implements Factory<CookieManager> {
  private final NetworkingModule module;

  private final Provider<CookieStore> cookieStoreProvider;

  private final Provider<CookiePolicy> cookiePolicyProvider;

  public NetworkingModule_CookieManagerFactory(
      NetworkingModule module,
      Provider<CookieStore> cookieStoreProvider,
      Provider<CookiePolicy> cookiePolicyProvider) {
    this.module = module;
    this.cookieStoreProvider = cookieStoreProvider;
    this.cookiePolicyProvider = cookiePolicyProvider;
  }

  @Override
  public CookieManager get() {
    // Both providers are queried on every get(); nothing is held between calls.
    CookieManager cookieManager =
        module.cookieManager(cookieStoreProvider.get(), cookiePolicyProvider.get());
    if (cookieManager == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return cookieManager;
  }

  public static Factory<CookieManager> create(
      NetworkingModule module,
      Provider<CookieStore> cookieStoreProvider,
      Provider<CookiePolicy> cookiePolicyProvider) {
    return new NetworkingModule_CookieManagerFactory(module, cookieStoreProvider,
        cookiePolicyProvider);
  }
}
