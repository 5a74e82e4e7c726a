/*
 * Fills the injected fields of an AppleLoginActivity. It first runs the AbstractBaseActivity
 * injector so inherited fields are set, then assigns the WebView configurator and the logger
 * factory from their providers. create builds the same injector as the constructor.
 */
package org.alrilix.android.login;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.alrilix.android.net.WebViewConfigurator;
import org.alrilix.android.ui.AbstractBaseActivity;
import org.alrilix.core.logging.KALogger;

public final class AppleLoginActivity_MembersInjector implements MembersInjector<AppleLoginActivity> {
  private final MembersInjector<AbstractBaseActivity> supertypeInjector;

  private final Provider<WebViewConfigurator> mWebViewConfiguratorProvider;

  private final Provider<KALogger.Factory> mLoggerFactoryProvider;

  public AppleLoginActivity_MembersInjector(
      MembersInjector<AbstractBaseActivity> supertypeInjector,
      Provider<WebViewConfigurator> mWebViewConfiguratorProvider,
      Provider<KALogger.Factory> mLoggerFactoryProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mWebViewConfiguratorProvider = mWebViewConfiguratorProvider;
    this.mLoggerFactoryProvider = mLoggerFactoryProvider;
  }

  @Override
  public void injectMembers(AppleLoginActivity instance) {
    // A null activity is rejected before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields are filled first, so they are already in place when this class's own
    // fields are assigned.
    supertypeInjector.injectMembers(instance);
    // get() is called on each injection, so whether activities share an instance depends on each
    // provider's scope.
    instance.mWebViewConfigurator = mWebViewConfiguratorProvider.get();
    instance.mLoggerFactory = mLoggerFactoryProvider.get();
  }

  public static MembersInjector<AppleLoginActivity> create(
      MembersInjector<AbstractBaseActivity> supertypeInjector,
      Provider<WebViewConfigurator> mWebViewConfiguratorProvider,
      Provider<KALogger.Factory> mLoggerFactoryProvider) {
    return new AppleLoginActivity_MembersInjector(
        supertypeInjector,
        mWebViewConfiguratorProvider,
        mLoggerFactoryProvider);
  }
}
