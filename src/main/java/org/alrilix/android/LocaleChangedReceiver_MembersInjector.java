/*
 * Injects a LocaleChangedReceiver. injectMembers rejects a null receiver, runs the
 * BroadcastReceiver injector on it, then sets its mInternalPreferences field from the Provider,
 * which is queried on each call. The static create method is a factory taking the constructor's
 * arguments.
 */
package org.alrilix.android;

import android.content.BroadcastReceiver;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.alrilix.core.prefs.InternalPreferences;

public final class LocaleChangedReceiver_MembersInjector
    implements MembersInjector<LocaleChangedReceiver> {
  private final MembersInjector<BroadcastReceiver> supertypeInjector;
  private final Provider<InternalPreferences> mInternalPreferencesProvider;

  public LocaleChangedReceiver_MembersInjector(
      MembersInjector<BroadcastReceiver> supertypeInjector,
      Provider<InternalPreferences> mInternalPreferencesProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mInternalPreferencesProvider = mInternalPreferencesProvider;
  }

  @Override
  public void injectMembers(LocaleChangedReceiver instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Set after the supertype injection, so the base-class fields are ready first; each receiver
    // injected gets a fresh get from the Provider.
    instance.mInternalPreferences = mInternalPreferencesProvider.get();
  }

  public static MembersInjector<LocaleChangedReceiver> create(
      MembersInjector<BroadcastReceiver> supertypeInjector,
      Provider<InternalPreferences> mInternalPreferencesProvider) {  
      return new LocaleChangedReceiver_MembersInjector(
          supertypeInjector, mInternalPreferencesProvider);
  }
}
