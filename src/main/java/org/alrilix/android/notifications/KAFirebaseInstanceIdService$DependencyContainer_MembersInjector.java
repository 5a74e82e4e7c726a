/*
 * Fills the two @Inject fields of KAFirebaseInstanceIdService.DependencyContainer: injectMembers
 * sets the internal preferences and the push notification token subject, each read from its own
 * provider at the moment of injection. It writes the fields directly, so they must stay visible to
 * this package. create is a static shorthand for the constructor.
 */
package org.alrilix.android.notifications;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.alrilix.core.prefs.InternalPreferences;

import rx.subjects.PublishSubject;

public final class KAFirebaseInstanceIdService$DependencyContainer_MembersInjector
    implements MembersInjector<KAFirebaseInstanceIdService.DependencyContainer> {
  private final Provider<InternalPreferences> mInternalPreferencesProvider;

  private final Provider<PublishSubject<String>> mPushNotificationTokenSubjectProvider;

  public KAFirebaseInstanceIdService$DependencyContainer_MembersInjector(
      Provider<InternalPreferences> mInternalPreferencesProvider,
      Provider<PublishSubject<String>> mPushNotificationTokenSubjectProvider) {
    this.mInternalPreferencesProvider = mInternalPreferencesProvider;
    this.mPushNotificationTokenSubjectProvider = mPushNotificationTokenSubjectProvider;
  }

  @Override
  public void injectMembers(KAFirebaseInstanceIdService.DependencyContainer instance) {
    // A null target is rejected before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mInternalPreferences = mInternalPreferencesProvider.get();
    instance.mPushNotificationTokenSubject = mPushNotificationTokenSubjectProvider.get();
  }

  public static MembersInjector<KAFirebaseInstanceIdService.DependencyContainer> create(
      Provider<InternalPreferences> mInternalPreferencesProvider,
      Provider<PublishSubject<String>> mPushNotificationTokenSubjectProvider) {
    return new KAFirebaseInstanceIdService$DependencyContainer_MembersInjector(
        mInternalPreferencesProvider, mPushNotificationTokenSubjectProvider);
  }
}
