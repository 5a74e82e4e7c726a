/*
 * Dagger members injector that fills AppUpdateActivity's React instance manager field. It runs the
 * AbstractBaseReactNativeActivity injector first, so the base class's members are set before this
 * subclass's field. It asks the provider for a value again on each injectMembers call.
 */
package org.alrilix.android.ui.profile;

import com.facebook.react.ReactInstanceManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.alrilix.android.ui.AbstractBaseReactNativeActivity;

public final class AppUpdateActivity_MembersInjector implements MembersInjector<AppUpdateActivity> {
  private final MembersInjector<AbstractBaseReactNativeActivity> supertypeInjector;

  private final Provider<ReactInstanceManager> mReactInstanceManagerProvider;

  public AppUpdateActivity_MembersInjector(
      MembersInjector<AbstractBaseReactNativeActivity> supertypeInjector,
      Provider<ReactInstanceManager> mReactInstanceManagerProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mReactInstanceManagerProvider = mReactInstanceManagerProvider;
  }

  @Override
  public void injectMembers(AppUpdateActivity instance) {
    // A null target fails fast with a NullPointerException before any injector or provider is
    // touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mReactInstanceManager = mReactInstanceManagerProvider.get();
  }

  /**
   * Static factory that only forwards its arguments to the constructor.
   */
  public static MembersInjector<AppUpdateActivity> create(
      MembersInjector<AbstractBaseReactNativeActivity> supertypeInjector,
      Provider<ReactInstanceManager> mReactInstanceManagerProvider) {
    return new AppUpdateActivity_MembersInjector(supertypeInjector, mReactInstanceManagerProvider);
  }
}
