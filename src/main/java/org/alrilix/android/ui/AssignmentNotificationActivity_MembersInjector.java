/*
 * Fills an AssignmentNotificationActivity's injected members from providers kept since
 * construction. The base activity's members are set first, then four fields, then the logger
 * through the activity's injectLogger method. Every injectMembers call asks each provider again,
 * so whether calls share objects depends on how those providers are scoped.
 */
package org.alrilix.android.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.alrilix.core.logging.KALogger;
import org.alrilix.core.prefs.InternalPreferences;
import org.alrilix.core.tracking.AnalyticsManager;
import org.alrilix.core.user.UserManager;

import rx.subjects.PublishSubject;

public final class AssignmentNotificationActivity_MembersInjector
    implements MembersInjector<AssignmentNotificationActivity> {
  private final MembersInjector<AbstractBaseActivity> supertypeInjector;
  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;
  private final Provider<UserManager> mUserManagerProvider;
  private final Provider<PublishSubject<String>> mPushNotificationTokenSubjectProvider;
  private final Provider<InternalPreferences> mInternalPreferencesProvider;
  private final Provider<KALogger.Factory> loggerFactoryProvider;

  /**
   * Only stores the supertype injector and the five providers; no provider is asked for a value
   * until injectMembers runs.
   */
  public AssignmentNotificationActivity_MembersInjector(
      MembersInjector<AbstractBaseActivity> supertypeInjector,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<UserManager> mUserManagerProvider,
      Provider<PublishSubject<String>> mPushNotificationTokenSubjectProvider,
      Provider<InternalPreferences> mInternalPreferencesProvider,
      Provider<KALogger.Factory> loggerFactoryProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
    this.mUserManagerProvider = mUserManagerProvider;
    this.mPushNotificationTokenSubjectProvider = mPushNotificationTokenSubjectProvider;
    this.mInternalPreferencesProvider = mInternalPreferencesProvider;
    this.loggerFactoryProvider = loggerFactoryProvider;
  }

  @Override
  public void injectMembers(AssignmentNotificationActivity instance) {
    // A null instance is rejected before any provider is consulted, so a failed call leaves no
    // provider touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Runs the AbstractBaseActivity injection before any of this class's own fields are assigned.
    supertypeInjector.injectMembers(instance);
    instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
    instance.mUserManager = mUserManagerProvider.get();
    instance.mPushNotificationTokenSubject = mPushNotificationTokenSubjectProvider.get();
    instance.mInternalPreferences = mInternalPreferencesProvider.get();
    // The logger is not a field: the factory is passed to injectLogger, which builds a KALogger
    // tagged with the instance's runtime class, and it is fetched last, after the four fields.
    instance.injectLogger(loggerFactoryProvider.get());
  }

  /**
   * Takes the same arguments in the same order as the constructor and just forwards them.
   */
  public static MembersInjector<AssignmentNotificationActivity> create(
      MembersInjector<AbstractBaseActivity> supertypeInjector,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<UserManager> mUserManagerProvider,
      Provider<PublishSubject<String>> mPushNotificationTokenSubjectProvider,
      Provider<InternalPreferences> mInternalPreferencesProvider,
      Provider<KALogger.Factory> loggerFactoryProvider) {
    return new AssignmentNotificationActivity_MembersInjector(
        supertypeInjector,
        mAnalyticsManagerProvider,
        mUserManagerProvider,
        mPushNotificationTokenSubjectProvider,
        mInternalPreferencesProvider,
        loggerFactoryProvider);
  }
}
