/*
 * Fills the injectable fields of an AbstractBaseReactNativeActivity. It first runs the injector
 * for AbstractBaseActivity, then takes the logger factory, React instance manager and login
 * manager from their providers and stores them on the instance. Each call to injectMembers asks
 * every provider again.
 */
package org.alrilix.android.ui;

import com.facebook.react.ReactInstanceManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.alrilix.android.login.KALogInManager;
import org.alrilix.core.logging.KALogger;

public final class AbstractBaseReactNativeActivity_MembersInjector implements MembersInjector<AbstractBaseReactNativeActivity> {
  private final MembersInjector<AbstractBaseActivity> supertypeInjector;
  private final Provider<KALogger.Factory> mLoggerFactoryProvider;
  private final Provider<ReactInstanceManager> mReactInstanceManagerProvider;
  private final Provider<KALogInManager> mKALogInManagerProvider;

  public AbstractBaseReactNativeActivity_MembersInjector(
      MembersInjector<AbstractBaseActivity> supertypeInjector,
      Provider<KALogger.Factory> mLoggerFactoryProvider,
      Provider<ReactInstanceManager> mReactInstanceManagerProvider,
      Provider<KALogInManager> mKALogInManagerProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mLoggerFactoryProvider = mLoggerFactoryProvider;
    this.mReactInstanceManagerProvider = mReactInstanceManagerProvider;
    this.mKALogInManagerProvider = mKALogInManagerProvider;
  }

  @Override
  public void injectMembers(AbstractBaseReactNativeActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base members go first. The base injector sets the base class's React instance manager field,
    // and the assignment below sets this class's field of the same name, so both come from
    // providers.
    supertypeInjector.injectMembers(instance);
    instance.mLoggerFactory = mLoggerFactoryProvider.get();
    instance.mReactInstanceManager = mReactInstanceManagerProvider.get();
    instance.mKALogInManager = mKALogInManagerProvider.get();
  }

  public static MembersInjector<AbstractBaseReactNativeActivity> create(
      MembersInjector<AbstractBaseActivity> supertypeInjector,
      Provider<KALogger.Factory> mLoggerFactoryProvider,
      Provider<ReactInstanceManager> mReactInstanceManagerProvider,
      Provider<KALogInManager> mKALogInManagerProvider) {
    // Static factory, equivalent to calling the constructor with the same providers.
    return new AbstractBaseReactNativeActivity_MembersInjector(supertypeInjector, mLoggerFactoryProvider, mReactInstanceManagerProvider, mKALogInManagerProvider);
  }
}
