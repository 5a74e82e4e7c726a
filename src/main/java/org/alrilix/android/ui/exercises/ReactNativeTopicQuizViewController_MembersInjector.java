/*
 * Injects a topic quiz controller's fields: the base class's members go through a separate
 * injector first, then mWebViewConfigurator comes from its provider. create is a static factory
 * that only wraps the constructor.
 */
package org.alrilix.android.ui.exercises;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.alrilix.android.net.WebViewConfigurator;
import org.alrilix.android.ui.AbstractBaseReactNativeViewController;

public final class ReactNativeTopicQuizViewController_MembersInjector implements MembersInjector<ReactNativeTopicQuizViewController> {
  private final MembersInjector<AbstractBaseReactNativeViewController> supertypeInjector;

  private final Provider<WebViewConfigurator> mWebViewConfiguratorProvider;

  public ReactNativeTopicQuizViewController_MembersInjector(MembersInjector<AbstractBaseReactNativeViewController> supertypeInjector, Provider<WebViewConfigurator> mWebViewConfiguratorProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mWebViewConfiguratorProvider = mWebViewConfiguratorProvider;
  }

  @Override
  public void injectMembers(ReactNativeTopicQuizViewController instance) {
    // A null instance is rejected up front with NullPointerException, before any provider is
    // touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype injector runs first so inherited fields are set before this class's own field,
    // and the provider's get() is called on every injection.
    supertypeInjector.injectMembers(instance);
    instance.mWebViewConfigurator = mWebViewConfiguratorProvider.get();
  }

  public static MembersInjector<ReactNativeTopicQuizViewController> create(MembersInjector<AbstractBaseReactNativeViewController> supertypeInjector, Provider<WebViewConfigurator> mWebViewConfiguratorProvider) {
    return new ReactNativeTopicQuizViewController_MembersInjector(supertypeInjector, mWebViewConfiguratorProvider);
  }
}
