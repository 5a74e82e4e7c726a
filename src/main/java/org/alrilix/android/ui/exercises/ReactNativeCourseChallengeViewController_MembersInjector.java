/*
 * Fills the single injected field of ReactNativeCourseChallengeViewController. The injector for
 * AbstractBaseReactNativeViewController runs before mWebViewConfigurator is assigned from its
 * provider. create is a static shortcut for the constructor with the same two arguments.
 */
package org.alrilix.android.ui.exercises;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.alrilix.android.net.WebViewConfigurator;
import org.alrilix.android.ui.AbstractBaseReactNativeViewController;

public final class ReactNativeCourseChallengeViewController_MembersInjector implements MembersInjector<ReactNativeCourseChallengeViewController> {
  private final MembersInjector<AbstractBaseReactNativeViewController> supertypeInjector;
  private final Provider<WebViewConfigurator> mWebViewConfiguratorProvider;

  public ReactNativeCourseChallengeViewController_MembersInjector(
      MembersInjector<AbstractBaseReactNativeViewController> supertypeInjector,
      Provider<WebViewConfigurator> mWebViewConfiguratorProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mWebViewConfiguratorProvider = mWebViewConfiguratorProvider;
  }

  @Override
  public void injectMembers(ReactNativeCourseChallengeViewController instance) {
    // A null target throws NullPointerException before any injection happens.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The provider is asked again on every injectMembers call, so injecting two controllers calls
    // get() twice.
    instance.mWebViewConfigurator = mWebViewConfiguratorProvider.get();
  }

  public static MembersInjector<ReactNativeCourseChallengeViewController> create(
      MembersInjector<AbstractBaseReactNativeViewController> supertypeInjector,
      Provider<WebViewConfigurator> mWebViewConfiguratorProvider) {
    return new ReactNativeCourseChallengeViewController_MembersInjector(supertypeInjector, mWebViewConfiguratorProvider);
  }
}
