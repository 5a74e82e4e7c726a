/*
 * Fills the injectable fields of a StreamingDomainViewController. injectMembers first hands the
 * instance to the supertype injector for the fields declared on
 * AbstractBaseReactNativeViewController, then sets mLocale from its provider. The static create
 * method only wraps the constructor.
 */
package org.alrilix.android.ui.library;

import dagger.MembersInjector;

import java.util.Locale;

import javax.inject.Provider;

import org.alrilix.android.ui.AbstractBaseReactNativeViewController;

public final class StreamingDomainViewController_MembersInjector
    implements MembersInjector<StreamingDomainViewController> {
  private final MembersInjector<AbstractBaseReactNativeViewController> supertypeInjector;
  private final Provider<Locale> mLocaleProvider;

  public StreamingDomainViewController_MembersInjector(
      MembersInjector<AbstractBaseReactNativeViewController> supertypeInjector,
      Provider<Locale> mLocaleProvider) {
    // The assert runs only when Java assertions are enabled; otherwise a null provider is stored
    // and fails later, at injection time.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mLocaleProvider != null;
    this.mLocaleProvider = mLocaleProvider;
  }

  @Override
  public void injectMembers(StreamingDomainViewController instance) {
    // The null check comes before any provider is queried, so nothing is fetched for a null
    // instance.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are filled first, so mLocale is assigned last.
    supertypeInjector.injectMembers(instance);
    instance.mLocale = mLocaleProvider.get();
  }

  public static MembersInjector<StreamingDomainViewController> create(
      MembersInjector<AbstractBaseReactNativeViewController> supertypeInjector,
      Provider<Locale> mLocaleProvider) {
    return new StreamingDomainViewController_MembersInjector(supertypeInjector, mLocaleProvider);
  }
}
