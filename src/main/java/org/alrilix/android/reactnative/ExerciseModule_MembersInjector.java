/*
 * Fills the three package-visible dependency fields of an ExerciseModule: the progress manager,
 * the analytics manager and the logger factory. ExerciseModule's constructor relies on this
 * finishing before it reads mLoggerFactory. The parent type's injector runs first, then each field
 * is set from its own provider in declaration order.
 */
package org.alrilix.android.reactnative;

import com.facebook.react.bridge.ReactContextBaseJavaModule;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.alrilix.core.logging.KALogger;
import org.alrilix.core.progress.CurrentUserProgressManager;
import org.alrilix.core.tracking.AnalyticsManager;

public final class ExerciseModule_MembersInjector implements MembersInjector<ExerciseModule> {
  private final MembersInjector<ReactContextBaseJavaModule> supertypeInjector;

  private final Provider<CurrentUserProgressManager> mUserProgressManagerProvider;

  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  /**
   * Supplies the factory that ExerciseModule turns into its tagged logger right after injection;
   * if this provider returned null, that constructor would throw when it builds the logger.
   */
  private final Provider<KALogger.Factory> mLoggerFactoryProvider;

  public ExerciseModule_MembersInjector(
      MembersInjector<ReactContextBaseJavaModule> supertypeInjector,
      Provider<CurrentUserProgressManager> mUserProgressManagerProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<KALogger.Factory> mLoggerFactoryProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mUserProgressManagerProvider = mUserProgressManagerProvider;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
    this.mLoggerFactoryProvider = mLoggerFactoryProvider;
  }

  @Override
  public void injectMembers(final ExerciseModule instance) {
    // Rejects a null target before any provider is queried, since there is no object to receive
    // the values.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mUserProgressManager = mUserProgressManagerProvider.get();
    instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
    instance.mLoggerFactory = mLoggerFactoryProvider.get();
  }

  public static MembersInjector<ExerciseModule> create(
      MembersInjector<ReactContextBaseJavaModule> supertypeInjector,
      Provider<CurrentUserProgressManager> mUserProgressManagerProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<KALogger.Factory> mLoggerFactoryProvider) {
    return new ExerciseModule_MembersInjector(supertypeInjector, mUserProgressManagerProvider, mAnalyticsManagerProvider, mLoggerFactoryProvider);
  }
}
