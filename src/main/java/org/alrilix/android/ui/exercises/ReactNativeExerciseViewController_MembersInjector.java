/*
 * Fills the four injected fields of ReactNativeExerciseViewController. The constructor or the
 * static create method captures a supertype injector and one provider per field. injectMembers
 * checks for null and runs the AbstractBaseReactNativeViewController injector. It then assigns
 * mLocale, mUserAgent, mWebViewConfigurator and mLoggerFactory in that order, calling each
 * provider once.
 */
package org.alrilix.android.ui.exercises;

import dagger.MembersInjector;

import java.util.Locale;

import javax.inject.Provider;

import org.alrilix.android.net.UserAgent;
import org.alrilix.android.net.WebViewConfigurator;
import org.alrilix.android.ui.AbstractBaseReactNativeViewController;
import org.alrilix.core.logging.KALogger;

public final class ReactNativeExerciseViewController_MembersInjector implements MembersInjector<ReactNativeExerciseViewController> {
  /**
   * Injects the base class fields; injectMembers runs it before any of the controller's own fields
   * are assigned.
   */
  private final MembersInjector<AbstractBaseReactNativeViewController> supertypeInjector;
  private final Provider<Locale> mLocaleProvider;
  private final Provider<UserAgent> mUserAgentProvider;
  private final Provider<WebViewConfigurator> mWebViewConfiguratorProvider;
  private final Provider<KALogger.Factory> mLoggerFactoryProvider;

  public ReactNativeExerciseViewController_MembersInjector(
      MembersInjector<AbstractBaseReactNativeViewController> supertypeInjector,
      Provider<Locale> mLocaleProvider,
      Provider<UserAgent> mUserAgentProvider,
      Provider<WebViewConfigurator> mWebViewConfiguratorProvider,
      Provider<KALogger.Factory> mLoggerFactoryProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mLocaleProvider = mLocaleProvider;
    this.mUserAgentProvider = mUserAgentProvider;
    this.mWebViewConfiguratorProvider = mWebViewConfiguratorProvider;
    this.mLoggerFactoryProvider = mLoggerFactoryProvider;
  }

  @Override
  public void injectMembers(ReactNativeExerciseViewController instance) {
    // A null target throws NullPointerException, and no provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The controller's injected fields have package access, which lets this class in the same
    // package assign them directly.
    instance.mLocale = mLocaleProvider.get();
    instance.mUserAgent = mUserAgentProvider.get();
    instance.mWebViewConfigurator = mWebViewConfiguratorProvider.get();
    instance.mLoggerFactory = mLoggerFactoryProvider.get();
  }

  /**
   * Static factory that does the same as the constructor, taking the same five arguments.
   */
  public static MembersInjector<ReactNativeExerciseViewController> create(
      MembersInjector<AbstractBaseReactNativeViewController> supertypeInjector,
      Provider<Locale> mLocaleProvider,
      Provider<UserAgent> mUserAgentProvider,
      Provider<WebViewConfigurator> mWebViewConfiguratorProvider,
      Provider<KALogger.Factory> mLoggerFactoryProvider) {
    return new ReactNativeExerciseViewController_MembersInjector(supertypeInjector, mLocaleProvider, mUserAgentProvider, mWebViewConfiguratorProvider, mLoggerFactoryProvider);
  }
}
