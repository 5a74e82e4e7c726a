/*
 * Dagger factory for the PublishSubject<String> binding. Each get() calls
 * ApplicationModule.pushNotificationUtils(), which creates a new subject.
 */
package org.alrilix.android.dependencies.modules;

import dagger.internal.Factory;

import rx.subjects.PublishSubject;

public final class ApplicationModule_PushNotificationUtilsFactory implements Factory<PublishSubject<String>> {
  private final ApplicationModule module;

  public ApplicationModule_PushNotificationUtilsFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public PublishSubject<String> get() {
    // This binding is the token subject passed to the device-info change handler and the user
    // monitor.
    PublishSubject<String> provided = module.pushNotificationUtils();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<PublishSubject<String>> create(ApplicationModule module) {
    return new ApplicationModule_PushNotificationUtilsFactory(module);
  }
}
