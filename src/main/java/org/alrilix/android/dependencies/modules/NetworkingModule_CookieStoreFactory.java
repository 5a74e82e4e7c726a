/*
 * Dagger Factory for java.net.CookieStore: get() resolves a Context from the provider and passes
 * it to NetworkingModule.cookieStore.
 */
package org.alrilix.android.dependencies.modules;

import android.content.Context;

import dagger.internal.Factory;

import java.net.CookieStore;

import javax.inject.Provider;

public final class NetworkingModule_CookieStoreFactory implements Factory<CookieStore> {
  private final NetworkingModule module;

  private final Provider<Context> contextProvider;

  public NetworkingModule_CookieStoreFactory(NetworkingModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * No store is kept in this class, so each call repeats the Context lookup and the module call.
   */
  @Override
  public CookieStore get() {
    CookieStore provided = module.cookieStore(contextProvider.get());
    // A null store throws a NullPointerException.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<CookieStore> create(NetworkingModule module, Provider<Context> contextProvider) {
    return new NetworkingModule_CookieStoreFactory(module, contextProvider);
  }
}
