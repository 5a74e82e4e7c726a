/*
 * Dagger factory for UserMonitor. It holds one provider per parameter of
 * ApplicationModule.userSessionMonitor. On each get() it reads all eight providers and passes
 * their values straight to that method, which builds the monitor and gives it a logger tagged with
 * UserMonitor's class. A null result is rejected with NullPointerException, as in the other module
 * factories.
 */
package org.alrilix.android.dependencies.modules;

import android.content.Context;

import dagger.internal.Factory;

import java.net.CookieStore;
import java.util.Locale;

import javax.inject.Provider;

import org.alrilix.android.login.CrashReportingUserInfo;
import org.alrilix.android.login.UserMonitor;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.prefs.InternalPreferences;
import org.alrilix.core.user.UserManager;

import rx.subjects.PublishSubject;

public final class ApplicationModule_UserSessionMonitorFactory implements Factory<UserMonitor> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  private final Provider<UserManager> userManagerProvider;

  /**
   * Supplies the same PublishSubject<String> binding that the device-info change handler receives,
   * created by pushNotificationUtils().
   */
  private final Provider<PublishSubject<String>> pushNotificationTokenSubjectProvider;

  private final Provider<InternalPreferences> internalPreferencesProvider;

  private final Provider<CookieStore> cookieStoreProvider;

  private final Provider<CrashReportingUserInfo> crashReportingUserInfoProvider;

  /**
   * Backed by currentEffectiveLocale(), so the locale reflects the user's selection at the time of
   * the call, not the start-up locale.
   */
  private final Provider<Locale> currentEffectiveLocaleProvider;

  /**
   * Supplies the logger factory. The module method makes the tagged logger from it, so this
   * factory never builds one itself.
   */
  private final Provider<KALogger.Factory> factoryProvider;

  public ApplicationModule_UserSessionMonitorFactory(ApplicationModule module, Provider<Context> contextProvider, Provider<UserManager> userManagerProvider, Provider<PublishSubject<String>> pushNotificationTokenSubjectProvider, Provider<InternalPreferences> internalPreferencesProvider, Provider<CookieStore> cookieStoreProvider, Provider<CrashReportingUserInfo> crashReportingUserInfoProvider, Provider<Locale> currentEffectiveLocaleProvider, Provider<KALogger.Factory> factoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.userManagerProvider = userManagerProvider;
    this.pushNotificationTokenSubjectProvider = pushNotificationTokenSubjectProvider;
    this.internalPreferencesProvider = internalPreferencesProvider;
    this.cookieStoreProvider = cookieStoreProvider;
    this.crashReportingUserInfoProvider = crashReportingUserInfoProvider;
    this.currentEffectiveLocaleProvider = currentEffectiveLocaleProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public UserMonitor get() {
    // The providers are read in parameter order, each exactly once, so every new UserMonitor gets
    // values as they stand at this call.
    UserMonitor provided = module.userSessionMonitor(contextProvider.get(), userManagerProvider.get(), pushNotificationTokenSubjectProvider.get(), internalPreferencesProvider.get(), cookieStoreProvider.get(), crashReportingUserInfoProvider.get(), currentEffectiveLocaleProvider.get(), factoryProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Only stores the module and providers; no provider is read until get().
   */
  public static Factory<UserMonitor> create(ApplicationModule module, Provider<Context> contextProvider, Provider<UserManager> userManagerProvider, Provider<PublishSubject<String>> pushNotificationTokenSubjectProvider, Provider<InternalPreferences> internalPreferencesProvider, Provider<CookieStore> cookieStoreProvider, Provider<CrashReportingUserInfo> crashReportingUserInfoProvider, Provider<Locale> currentEffectiveLocaleProvider, Provider<KALogger.Factory> factoryProvider) {
    return new ApplicationModule_UserSessionMonitorFactory(module, contextProvider, userManagerProvider, pushNotificationTokenSubjectProvider, internalPreferencesProvider, cookieStoreProvider, crashReportingUserInfoProvider, currentEffectiveLocaleProvider, factoryProvider);
  }
}
