/*
 * Dagger factory for DeviceInfoChangeHandler. On each get() it pulls the push-token subject and
 * the internal preferences from their providers and hands both to
 * ApplicationModule.deviceInfoChangeHandler, which builds a new handler. A null result is rejected
 * with NullPointerException.
 */
package org.alrilix.android.dependencies.modules;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.alrilix.android.notifications.DeviceInfoChangeHandler;
import org.alrilix.core.prefs.InternalPreferences;

import rx.subjects.PublishSubject;

public final class ApplicationModule_DeviceInfoChangeHandlerFactory implements Factory<DeviceInfoChangeHandler> {
  private final ApplicationModule module;

  /**
   * Supplies the PublishSubject<String> binding, which in ApplicationModule comes from
   * pushNotificationUtils().
   */
  private final Provider<PublishSubject<String>> pushNotificationTokenSubjectProvider;

  private final Provider<InternalPreferences> internalPreferencesProvider;

  public ApplicationModule_DeviceInfoChangeHandlerFactory(ApplicationModule module, Provider<PublishSubject<String>> pushNotificationTokenSubjectProvider, Provider<InternalPreferences> internalPreferencesProvider) {
    this.module = module;
    this.pushNotificationTokenSubjectProvider = pushNotificationTokenSubjectProvider;
    this.internalPreferencesProvider = internalPreferencesProvider;
  }

  @Override
  public DeviceInfoChangeHandler get() {
    // Both providers are read on every call, the subject first, so each handler is built from what
    // they return at that moment.
    DeviceInfoChangeHandler provided = module.deviceInfoChangeHandler(pushNotificationTokenSubjectProvider.get(), internalPreferencesProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static entry point that wraps the module and both providers without calling any of them yet.
   */
  public static Factory<DeviceInfoChangeHandler> create(ApplicationModule module, Provider<PublishSubject<String>> pushNotificationTokenSubjectProvider, Provider<InternalPreferences> internalPreferencesProvider) {
    return new ApplicationModule_DeviceInfoChangeHandlerFactory(module, pushNotificationTokenSubjectProvider, internalPreferencesProvider);
  }
}
