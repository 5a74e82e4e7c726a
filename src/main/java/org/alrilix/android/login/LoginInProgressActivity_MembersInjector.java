/*
 * Injects a LoginInProgressActivity by first running the AbstractBaseReactNativeActivity injector
 * for inherited fields and then setting mReactInstanceManager from its provider. The constructor
 * and create build the same injector.
 */
package org.alrilix.android.login;

import com.facebook.react.ReactInstanceManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.alrilix.android.ui.AbstractBaseReactNativeActivity;

public final class LoginInProgressActivity_MembersInjector implements MembersInjector<LoginInProgressActivity> {
  private final MembersInjector<AbstractBaseReactNativeActivity> supertypeInjector;

  private final Provider<ReactInstanceManager> mReactInstanceManagerProvider;

  public LoginInProgressActivity_MembersInjector(
      MembersInjector<AbstractBaseReactNativeActivity> supertypeInjector,
      Provider<ReactInstanceManager> mReactInstanceManagerProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mReactInstanceManagerProvider = mReactInstanceManagerProvider;
  }

  @Override
  public void injectMembers(LoginInProgressActivity instance) {
    // Null is rejected before any injection starts.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // onCreate reads this field to build the controller and to fetch the current React context, so
    // injection has to happen before that point.
    instance.mReactInstanceManager = mReactInstanceManagerProvider.get();
  }

  public static MembersInjector<LoginInProgressActivity> create(
      MembersInjector<AbstractBaseReactNativeActivity> supertypeInjector,
      Provider<ReactInstanceManager> mReactInstanceManagerProvider) {
    return new LoginInProgressActivity_MembersInjector(
        supertypeInjector,
        mReactInstanceManagerProvider);
  }
}
