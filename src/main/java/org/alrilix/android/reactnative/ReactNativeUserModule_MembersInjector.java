/*
 * Dagger members injector for ReactNativeUserModule. It keeps the supertype injector plus one
 * Provider per injected field, and injectMembers copies one value from each provider into the
 * module. Base-class injection runs first, then eight providers are read in a fixed order. The
 * locale provider supplies two fields, mCurrentEffectiveLocale and mLocale, and its get() is
 * called once for each. create is a static factory that forwards its arguments to the constructor
 * unchanged.
 */
package org.alrilix.android.reactnative;

import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.google.common.base.Optional;

import dagger.MembersInjector;

import java.util.Locale;

import javax.inject.Provider;

import org.alrilix.android.net.UserAgent;
import org.alrilix.core.net.oauth.OAuthConsumerValues;
import org.alrilix.core.prefs.InternalPreferences;
import org.alrilix.core.user.UserManager;
import org.alrilix.core.user.persistence.UserDatabase;

import rx.subjects.PublishSubject;

public final class ReactNativeUserModule_MembersInjector implements MembersInjector<ReactNativeUserModule> {
  private final MembersInjector<ReactContextBaseJavaModule> supertypeInjector;

  /**
   * This one provider backs two fields. Whether both fields end up with the same Locale object
   * depends on how the provider is scoped.
   */
  private final Provider<Locale> mCurrentEffectiveLocaleAndMLocaleProvider;

  private final Provider<Optional<String>> mCurrentCurriculumKeyProvider;

  private final Provider<UserAgent> mUserAgentProvider;

  private final Provider<InternalPreferences> mInternalPreferencesProvider;

  private final Provider<OAuthConsumerValues> mOAuthConsumerValuesProvider;

  private final Provider<UserManager> mUserManagerProvider;

  private final Provider<PublishSubject<String>> mPushNotificationTokenSubjectProvider;

  private final Provider<UserDatabase> mUserDatabaseProvider;

  public ReactNativeUserModule_MembersInjector(
      MembersInjector<ReactContextBaseJavaModule> supertypeInjector,
      Provider<Locale> mCurrentEffectiveLocaleAndMLocaleProvider,
      Provider<Optional<String>> mCurrentCurriculumKeyProvider,
      Provider<UserAgent> mUserAgentProvider,
      Provider<InternalPreferences> mInternalPreferencesProvider,
      Provider<OAuthConsumerValues> mOAuthConsumerValuesProvider,
      Provider<UserManager> mUserManagerProvider,
      Provider<PublishSubject<String>> mPushNotificationTokenSubjectProvider,
      Provider<UserDatabase> mUserDatabaseProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mCurrentEffectiveLocaleAndMLocaleProvider = mCurrentEffectiveLocaleAndMLocaleProvider;
    this.mCurrentCurriculumKeyProvider = mCurrentCurriculumKeyProvider;
    this.mUserAgentProvider = mUserAgentProvider;
    this.mInternalPreferencesProvider = mInternalPreferencesProvider;
    this.mOAuthConsumerValuesProvider = mOAuthConsumerValuesProvider;
    this.mUserManagerProvider = mUserManagerProvider;
    this.mPushNotificationTokenSubjectProvider = mPushNotificationTokenSubjectProvider;
    this.mUserDatabaseProvider = mUserDatabaseProvider;
  }

  @Override
  public void injectMembers(ReactNativeUserModule instance) {
    // Rejects null before touching any provider, so no provider is invoked for a bad call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype injection must come first, so fields set by the base-class injector are in place
    // before the subclass fields are assigned.
    supertypeInjector.injectMembers(instance);
    instance.mCurrentEffectiveLocale = mCurrentEffectiveLocaleAndMLocaleProvider.get();
    instance.mCurrentCurriculumKey = mCurrentCurriculumKeyProvider.get();
    instance.mUserAgent = mUserAgentProvider.get();
    instance.mInternalPreferences = mInternalPreferencesProvider.get();
    instance.mOAuthConsumerValues = mOAuthConsumerValuesProvider.get();
    instance.mUserManager = mUserManagerProvider.get();
    instance.mPushNotificationTokenSubject = mPushNotificationTokenSubjectProvider.get();
    instance.mUserDatabase = mUserDatabaseProvider.get();
    // This is the second get() on the same locale provider used for mCurrentEffectiveLocale above.
    // The two reads happen within one call but are separate lookups.
    instance.mLocale = mCurrentEffectiveLocaleAndMLocaleProvider.get();
  }

  public static MembersInjector<ReactNativeUserModule> create(
      MembersInjector<ReactContextBaseJavaModule> supertypeInjector,
      Provider<Locale> mCurrentEffectiveLocaleAndMLocaleProvider,
      Provider<Optional<String>> mCurrentCurriculumKeyProvider,
      Provider<UserAgent> mUserAgentProvider,
      Provider<InternalPreferences> mInternalPreferencesProvider,
      Provider<OAuthConsumerValues> mOAuthConsumerValuesProvider,
      Provider<UserManager> mUserManagerProvider,
      Provider<PublishSubject<String>> mPushNotificationTokenSubjectProvider,
      Provider<UserDatabase> mUserDatabaseProvider) {
    // Arguments are passed in constructor order. Every provider has a distinct type argument, so
    // swapping two of them would fail to compile.
    return new ReactNativeUserModule_MembersInjector(supertypeInjector, mCurrentEffectiveLocaleAndMLocaleProvider, mCurrentCurriculumKeyProvider, mUserAgentProvider, mInternalPreferencesProvider, mOAuthConsumerValuesProvider, mUserManagerProvider, mPushNotificationTokenSubjectProvider, mUserDatabaseProvider);
  }
}
