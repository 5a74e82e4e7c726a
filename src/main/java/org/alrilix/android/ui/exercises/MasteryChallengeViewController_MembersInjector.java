/*
 * Sets the single injected field of MasteryChallengeViewController. injectMembers first runs the
 * injector for AbstractBaseReactNativeViewController, then assigns mWebViewConfigurator from its
 * provider. The static create method only forwards its arguments to the constructor.
 */
package org.alrilix.android.ui.exercises;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.alrilix.android.net.WebViewConfigurator;
import org.alrilix.android.ui.AbstractBaseReactNativeViewController;

public final class MasteryChallengeViewController_MembersInjector implements MembersInjector<MasteryChallengeViewController> {
  private final MembersInjector<AbstractBaseReactNativeViewController> supertypeInjector;
  private final Provider<WebViewConfigurator> mWebViewConfiguratorProvider;

  public MasteryChallengeViewController_MembersInjector(
      MembersInjector<AbstractBaseReactNativeViewController> supertypeInjector,
      Provider<WebViewConfigurator> mWebViewConfiguratorProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mWebViewConfiguratorProvider = mWebViewConfiguratorProvider;
  }

  @Override
  public void injectMembers(MasteryChallengeViewController instance) {
    // Rejects a null target with a NullPointerException before either the supertype injector or
    // the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base class fields are injected before the subclass field, so the supertype's state is in
    // place when mWebViewConfigurator is assigned.
    supertypeInjector.injectMembers(instance);
    instance.mWebViewConfigurator = mWebViewConfiguratorProvider.get();
  }

  public static MembersInjector<MasteryChallengeViewController> create(
      MembersInjector<AbstractBaseReactNativeViewController> supertypeInjector,
      Provider<WebViewConfigurator> mWebViewConfiguratorProvider) {
    return new MasteryChallengeViewController_MembersInjector(supertypeInjector, mWebViewConfiguratorProvider);
  }
}
