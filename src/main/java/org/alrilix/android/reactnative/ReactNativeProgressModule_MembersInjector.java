/*
 * Dagger members injector for the progress module: it runs the injector for the React base class
 * first, then sets mProgressManager from its provider. That direct assignment needs the field to
 * be non-private.
 */
package org.alrilix.android.reactnative;

import com.facebook.react.bridge.ReactContextBaseJavaModule;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.alrilix.core.progress.CurrentUserProgressManager;

public final class ReactNativeProgressModule_MembersInjector implements MembersInjector<ReactNativeProgressModule> {
  private final MembersInjector<ReactContextBaseJavaModule> supertypeInjector;
  private final Provider<CurrentUserProgressManager> mProgressManagerProvider;

  public ReactNativeProgressModule_MembersInjector(MembersInjector<ReactContextBaseJavaModule> supertypeInjector, Provider<CurrentUserProgressManager> mProgressManagerProvider) {  
    this.supertypeInjector = supertypeInjector;
    this.mProgressManagerProvider = mProgressManagerProvider;
  }

  @Override
  public void injectMembers(ReactNativeProgressModule instance) {  
    // A null instance fails at once with NullPointerException, before any member is injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is queried on every injectMembers call, and base-class members are set before
    // the subclass field.
    supertypeInjector.injectMembers(instance);    instance.mProgressManager = mProgressManagerProvider.get();
  }

  public static MembersInjector<ReactNativeProgressModule> create(MembersInjector<ReactContextBaseJavaModule> supertypeInjector, Provider<CurrentUserProgressManager> mProgressManagerProvider) {  
    return new ReactNativeProgressModule_MembersInjector(supertypeInjector, mProgressManagerProvider);
  }
}
