/*
 * Fills a SignUpModule's zero-rating status stream field after the parent type's injector has run.
 * The field receives the Observable itself, exactly as the provider returns it, and nothing here
 * subscribes to it.
 */
package org.alrilix.android.reactnative;

import com.facebook.react.bridge.ReactContextBaseJavaModule;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.alrilix.core.zerorating.models.ZeroRatingStatus;

import rx.Observable;

public final class SignUpModule_MembersInjector implements MembersInjector<SignUpModule> {
  private final MembersInjector<ReactContextBaseJavaModule> supertypeInjector;

  /**
   * Provides an rx Observable of ZeroRatingStatus, not a single status value, so the module gets a
   * stream rather than a snapshot.
   */
  private final Provider<Observable<ZeroRatingStatus>> mZeroRatingStatusObservableProvider;

  public SignUpModule_MembersInjector(
      MembersInjector<ReactContextBaseJavaModule> supertypeInjector,
      Provider<Observable<ZeroRatingStatus>> mZeroRatingStatusObservableProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mZeroRatingStatusObservableProvider = mZeroRatingStatusObservableProvider;
  }

  @Override
  public void injectMembers(final SignUpModule instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mZeroRatingStatusObservable = mZeroRatingStatusObservableProvider.get();
  }

  public static MembersInjector<SignUpModule> create(
      MembersInjector<ReactContextBaseJavaModule> supertypeInjector,
      Provider<Observable<ZeroRatingStatus>> mZeroRatingStatusObservableProvider) {
    return new SignUpModule_MembersInjector(supertypeInjector, mZeroRatingStatusObservableProvider);
  }
}
