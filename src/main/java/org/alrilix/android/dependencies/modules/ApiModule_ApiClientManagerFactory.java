/*
 * Dagger factory that produces the ApiClientManager by calling ApiModule.apiClientManager with
 * values drawn from seven providers. The providers are only stored at construction and queried in
 * get(), so each call fetches current values and builds a fresh manager, because the module method
 * always uses new. A null result becomes a NullPointerException rather than being injected.
 */
package org.alrilix.android.dependencies.modules;

import dagger.internal.Factory;

import java.util.Locale;

import javax.inject.Provider;

import org.alrilix.core.logging.KALogger;
import org.alrilix.core.net.AlwaysFailInterceptor;
import org.alrilix.core.net.CachedDataTypes;
import org.alrilix.core.net.CachingOkHttpClient;
import org.alrilix.core.net.api.ApiBaseUrl;
import org.alrilix.core.net.api.ApiClientManager;
import org.alrilix.core.tracking.ConversionJsonConverter;
import org.alrilix.core.user.UserManager;

public final class ApiModule_ApiClientManagerFactory implements Factory<ApiClientManager> {
  private final ApiModule module;

  private final Provider<ApiBaseUrl> apiBaseUrlProvider;

  private final Provider<Locale> localeProvider;

  private final Provider<CachingOkHttpClient<CachedDataTypes.DefaultData>> cachingOkHttpClientProvider;

  /**
   * Read on every get(), so the session handed to the manager is the one UserManager reports as
   * active at that moment, not when the factory was created.
   */
  private final Provider<UserManager> userManagerProvider;

  private final Provider<ConversionJsonConverter> conversionJsonConverterProvider;

  private final Provider<AlwaysFailInterceptor> alwaysFailInterceptorProvider;

  private final Provider<KALogger.Factory> loggerFactoryProvider;

  public ApiModule_ApiClientManagerFactory(
      ApiModule module,
      Provider<ApiBaseUrl> apiBaseUrlProvider,
      Provider<Locale> localeProvider,
      Provider<CachingOkHttpClient<CachedDataTypes.DefaultData>> cachingOkHttpClientProvider,
      Provider<UserManager> userManagerProvider,
      Provider<ConversionJsonConverter> conversionJsonConverterProvider,
      Provider<AlwaysFailInterceptor> alwaysFailInterceptorProvider,
      Provider<KALogger.Factory> loggerFactoryProvider) {
    this.module = module;
    this.apiBaseUrlProvider = apiBaseUrlProvider;
    this.localeProvider = localeProvider;
    this.cachingOkHttpClientProvider = cachingOkHttpClientProvider;
    this.userManagerProvider = userManagerProvider;
    this.conversionJsonConverterProvider = conversionJsonConverterProvider;
    this.alwaysFailInterceptorProvider = alwaysFailInterceptorProvider;
    this.loggerFactoryProvider = loggerFactoryProvider;
  }

  @Override
  public ApiClientManager get() {
    // Providers are called in the module method's parameter order; an exception from any of them
    // propagates out of get() and no manager is built.
    ApiClientManager apiClientManager =
        module.apiClientManager(
            apiBaseUrlProvider.get(),
            localeProvider.get(),
            cachingOkHttpClientProvider.get(),
            userManagerProvider.get(),
            conversionJsonConverterProvider.get(),
            alwaysFailInterceptorProvider.get(),
            loggerFactoryProvider.get());
    // Dagger's rule for provider methods not marked @Nullable: a null return fails here instead of
    // reaching an injection site.
    if (apiClientManager == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return apiClientManager;
  }

  /**
   * Static entry point equal to the constructor, typed as the Factory interface.
   */
  public static Factory<ApiClientManager> create(
      ApiModule module,
      Provider<ApiBaseUrl> apiBaseUrlProvider,
      Provider<Locale> localeProvider,
      Provider<CachingOkHttpClient<CachedDataTypes.DefaultData>> cachingOkHttpClientProvider,
      Provider<UserManager> userManagerProvider,
      Provider<ConversionJsonConverter> conversionJsonConverterProvider,
      Provider<AlwaysFailInterceptor> alwaysFailInterceptorProvider,
      Provider<KALogger.Factory> loggerFactoryProvider) {
    return new ApiModule_ApiClientManagerFactory(
        module,
        apiBaseUrlProvider,
        localeProvider,
        cachingOkHttpClientProvider,
        userManagerProvider,
        conversionJsonConverterProvider,
        alwaysFailInterceptorProvider,
        loggerFactoryProvider);
  }
}
