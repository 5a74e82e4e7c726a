/*
 * Injects an AbstractBaseFragment for Dagger. The RxFragment injector runs first, then
 * mInternalPreferences is set from its provider; onCreate reads that field.
 */
package org.alrilix.android.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.alrilix.android.rx.RxFragment;
import org.alrilix.core.prefs.InternalPreferences;

public final class AbstractBaseFragment_MembersInjector implements MembersInjector<AbstractBaseFragment> {
  private final MembersInjector<RxFragment> supertypeInjector;
  private final Provider<InternalPreferences> mInternalPreferencesProvider;

  public AbstractBaseFragment_MembersInjector(
      MembersInjector<RxFragment> supertypeInjector,
      Provider<InternalPreferences> mInternalPreferencesProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mInternalPreferencesProvider = mInternalPreferencesProvider;
  }

  @Override
  public void injectMembers(AbstractBaseFragment instance) {
    // A null target is rejected before either the supertype injector or the provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The provider is queried on every call, so each fragment gets whatever instance the
    // provider's scope yields.
    instance.mInternalPreferences = mInternalPreferencesProvider.get();
  }

  public static MembersInjector<AbstractBaseFragment> create(
      MembersInjector<RxFragment> supertypeInjector,
      Provider<InternalPreferences> mInternalPreferencesProvider) {
    return new AbstractBaseFragment_MembersInjector(supertypeInjector, mInternalPreferencesProvider);
  }
}
