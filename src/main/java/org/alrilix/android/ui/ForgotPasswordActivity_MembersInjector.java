/*
 * Fills a ForgotPasswordActivity's injected fields. The constructor or create stores an injector
 * for the AbstractBaseActivity fields and two providers. injectMembers then runs that injector
 * first and assigns whatever each provider returns to the activity's mWebViewConfigurator and
 * mLocale fields.
 */
package org.alrilix.android.ui;

import dagger.MembersInjector;

import java.util.Locale;

import javax.inject.Provider;

import org.alrilix.android.net.WebViewConfigurator;

public final class ForgotPasswordActivity_MembersInjector
    implements MembersInjector<ForgotPasswordActivity> {
  private final MembersInjector<AbstractBaseActivity> supertypeInjector;
  private final Provider<WebViewConfigurator> mWebViewConfiguratorProvider;
  private final Provider<Locale> mLocaleProvider;

  public ForgotPasswordActivity_MembersInjector(
      MembersInjector<AbstractBaseActivity> supertypeInjector,
      Provider<WebViewConfigurator> mWebViewConfiguratorProvider,
      Provider<Locale> mLocaleProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mWebViewConfiguratorProvider = mWebViewConfiguratorProvider;
    this.mLocaleProvider = mLocaleProvider;
  }

  @Override
  public void injectMembers(ForgotPasswordActivity instance) {
    // A null instance is rejected before any injector or provider is called, so nothing is
    // touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are filled before this class's own two fields.
    supertypeInjector.injectMembers(instance);
    instance.mWebViewConfigurator = mWebViewConfiguratorProvider.get();
    instance.mLocale = mLocaleProvider.get();
  }

  /**
   * Static factory that does the same as calling the constructor with these arguments.
   */
  public static MembersInjector<ForgotPasswordActivity> create(
      MembersInjector<AbstractBaseActivity> supertypeInjector,
      Provider<WebViewConfigurator> mWebViewConfiguratorProvider,
      Provider<Locale> mLocaleProvider) {
    return new ForgotPasswordActivity_MembersInjector(
        supertypeInjector, mWebViewConfiguratorProvider, mLocaleProvider);
  }
}
