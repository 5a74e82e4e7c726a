/*
 * Dagger factory for AlwaysFailInterceptor: get() fetches the logger factory from its provider and
 * hands it to NetworkingModule.alwaysFailInterceptor, throwing NullPointerException if that
 * returns null. Its result is the interceptor type ApiModule.apiClientManager takes.
 */
package org.alrilix.android.dependencies.modules;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.alrilix.core.net.AlwaysFailInterceptor;

public final class NetworkingModule_AlwaysFailInterceptorFactory
    implements Factory<AlwaysFailInterceptor> {
  private final NetworkingModule module;

  private final Provider<org.alrilix.core.logging.KALogger.Factory> loggerFactoryProvider;

  public NetworkingModule_AlwaysFailInterceptorFactory(
      NetworkingModule module,
      Provider<org.alrilix.core.logging.KALogger.Factory> loggerFactoryProvider) {
    this.module = module;
    this.loggerFactoryProvider = loggerFactoryProvider;
  }

  @Override
  public AlwaysFailInterceptor get() {
    AlwaysFailInterceptor interceptor = module.alwaysFailInterceptor(loggerFactoryProvider.get());
    if (interceptor == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return interceptor;
  }

  /**
   * Static counterpart of the constructor; the provider is only queried later, in get().
   */
  public static Factory<AlwaysFailInterceptor> create(
      NetworkingModule module,
      Provider<org.alrilix.core.logging.KALogger.Factory> loggerFactoryProvider) {
    return new NetworkingModule_AlwaysFailInterceptorFactory(module, loggerFactoryProvider);
  }
}
