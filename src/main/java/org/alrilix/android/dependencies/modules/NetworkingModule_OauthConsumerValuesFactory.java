/*
 * Builds the OAuthConsumerValues binding: each get() reads the current InternalPreferences from
 * its provider, passes them to NetworkingModule.oauthConsumerValues and returns the result,
 * turning a null into a NullPointerException. The static create method is a shorthand for the
 * constructor.
 */
package org.alrilix.android.dependencies.modules;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.alrilix.core.net.oauth.OAuthConsumerValues;
import org.alrilix.core.prefs.InternalPreferences;

public final class NetworkingModule_OauthConsumerValuesFactory implements Factory<OAuthConsumerValues> {
  private final NetworkingModule module;

  private final Provider<InternalPreferences> prefsProvider;

  public NetworkingModule_OauthConsumerValuesFactory(NetworkingModule module, Provider<InternalPreferences> prefsProvider) {
    this.module = module;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public OAuthConsumerValues get() {
    // The preferences are requested only when get() runs, not at construction, so nothing is
    // resolved until a caller asks.
    OAuthConsumerValues provided = module.oauthConsumerValues(prefsProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<OAuthConsumerValues> create(NetworkingModule module, Provider<InternalPreferences> prefsProvider) {
    return new NetworkingModule_OauthConsumerValuesFactory(module, prefsProvider);
  }
}
