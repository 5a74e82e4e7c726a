/*
 * Dagger Factory for LocaleContentApi, which ApiModule makes from a ContentApi paired with a
 * Locale. Both providers are resolved on each get(), content API first and then locale. The locale
 * is therefore the one the Locale provider gives at that call, not at construction.
 */
package org.alrilix.android.dependencies.modules;

import dagger.internal.Factory;

import java.util.Locale;

import javax.inject.Provider;

import org.alrilix.core.net.api.ContentApi;
import org.alrilix.core.net.api.LocaleContentApi;

public final class ApiModule_LocaleContentApiFactory implements Factory<LocaleContentApi> {
  private final ApiModule module;

  private final Provider<ContentApi> contentApiProvider;

  private final Provider<Locale> localeProvider;

  public ApiModule_LocaleContentApiFactory(
      ApiModule module, Provider<ContentApi> contentApiProvider, Provider<Locale> localeProvider) {
    this.module = module;
    this.contentApiProvider = contentApiProvider;
    this.localeProvider = localeProvider;
  }

  @Override
  public LocaleContentApi get() {
    LocaleContentApi provided =
        module.localeContentApi(contentApiProvider.get(), localeProvider.get());
    // A null LocaleContentApi from the module stops injection with a NullPointerException.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Only stores the three arguments; nothing is resolved until get().
   */
  public static Factory<LocaleContentApi> create(
      ApiModule module, Provider<ContentApi> contentApiProvider, Provider<Locale> localeProvider) {
    return new ApiModule_LocaleContentApiFactory(module, contentApiProvider, localeProvider);
  }
}
