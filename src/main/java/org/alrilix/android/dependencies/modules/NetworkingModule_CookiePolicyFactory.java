/*
 * Dagger Factory for java.net.CookiePolicy; get() returns NetworkingModule.cookiePolicy() with no
 * other inputs.
 */
package org.alrilix.android.dependencies.modules;

import dagger.internal.Factory;

import java.net.CookiePolicy;

/**
 * Supplies the cookie policy of the app's cookie manager.
 */
public final class NetworkingModule_CookiePolicyFactory implements Factory<CookiePolicy> {
  private final NetworkingModule module;

  public NetworkingModule_CookiePolicyFactory(NetworkingModule module) {
    this.module = module;
  }

  @Override
  public CookiePolicy get() {
    CookiePolicy provided = module.cookiePolicy();
    // The binding is not @Nullable, so a null policy throws a NullPointerException here instead of
    // reaching the code that uses it.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<CookiePolicy> create(NetworkingModule module) {
    return new NetworkingModule_CookiePolicyFactory(module);
  }
}
