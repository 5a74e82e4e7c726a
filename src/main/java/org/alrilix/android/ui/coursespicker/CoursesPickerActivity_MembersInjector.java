/*
 * Fills the injected fields of a CoursesPickerActivity from a set of providers. The constructor or
 * the static create method captures one injector for the supertype and one provider per field.
 * injectMembers then runs the supertype injector first, so fields of
 * AbstractBaseReactNativeActivity are set before this class's own four fields. Each provider is
 * asked for its value when injectMembers runs, not when the injector is built.
 */
package org.alrilix.android.ui.coursespicker;

import com.facebook.react.ReactInstanceManager;

import dagger.MembersInjector;

import java.util.Locale;

import javax.inject.Provider;

import org.alrilix.android.net.UserAgent;
import org.alrilix.android.ui.AbstractBaseReactNativeActivity;
import org.alrilix.core.logging.KALogger;

public final class CoursesPickerActivity_MembersInjector implements MembersInjector<CoursesPickerActivity> {
  /**
   * Handles fields declared on AbstractBaseReactNativeActivity; injectMembers calls it before
   * assigning any of this class's own fields.
   */
  private final MembersInjector<AbstractBaseReactNativeActivity> supertypeInjector;
  private final Provider<Locale> mLocaleProvider;
  private final Provider<UserAgent> mUserAgentProvider;
  private final Provider<ReactInstanceManager> mReactInstanceManagerProvider;
  private final Provider<KALogger.Factory> mLoggerFactoryProvider;

  public CoursesPickerActivity_MembersInjector(
      MembersInjector<AbstractBaseReactNativeActivity> supertypeInjector,
      Provider<Locale> mLocaleProvider,
      Provider<UserAgent> mUserAgentProvider,
      Provider<ReactInstanceManager> mReactInstanceManagerProvider,
      Provider<KALogger.Factory> mLoggerFactoryProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mLocaleProvider = mLocaleProvider;
    this.mUserAgentProvider = mUserAgentProvider;
    this.mReactInstanceManagerProvider = mReactInstanceManagerProvider;
    this.mLoggerFactoryProvider = mLoggerFactoryProvider;
  }

  @Override
  public void injectMembers(CoursesPickerActivity instance) {
    // A null target fails fast with a NullPointerException before the supertype injector or any
    // provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Each provider's get() runs once per injectMembers call, in field order; whether it hands
    // back a shared or a new object is up to that provider.
    instance.mLocale = mLocaleProvider.get();
    instance.mUserAgent = mUserAgentProvider.get();
    instance.mReactInstanceManager = mReactInstanceManagerProvider.get();
    instance.mLoggerFactory = mLoggerFactoryProvider.get();
  }

  /**
   * Static factory that does the same as calling the constructor with the same five arguments.
   */
  public static MembersInjector<CoursesPickerActivity> create(
      MembersInjector<AbstractBaseReactNativeActivity> supertypeInjector,
      Provider<Locale> mLocaleProvider,
      Provider<UserAgent> mUserAgentProvider,
      Provider<ReactInstanceManager> mReactInstanceManagerProvider,
      Provider<KALogger.Factory> mLoggerFactoryProvider) {
    return new CoursesPickerActivity_MembersInjector(supertypeInjector, mLocaleProvider, mUserAgentProvider, mReactInstanceManagerProvider, mLoggerFactoryProvider);
  }
}
