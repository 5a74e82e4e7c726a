/*
 * Supplies LocaleContentSearchApi for dagger. get asks the ContentSearchApi and Locale providers
 * for values and passes them, in that order, to ApiModule.localeContentSearchApi. Nothing is
 * cached here, so each get calls the module method again.
 */
package org.alrilix.android.dependencies.modules;

import dagger.internal.Factory;

import java.util.Locale;

import javax.inject.Provider;

import org.alrilix.core.net.api.ContentSearchApi;
import org.alrilix.core.net.api.LocaleContentSearchApi;

public final class ApiModule_LocaleContentSearchApiFactory
    implements Factory<LocaleContentSearchApi> {
  private final ApiModule module;
  private final Provider<ContentSearchApi> contentSearchApiProvider;
  private final Provider<Locale> localeProvider;

  public ApiModule_LocaleContentSearchApiFactory(
      ApiModule module,
      Provider<ContentSearchApi> contentSearchApiProvider,
      Provider<Locale> localeProvider) {
    // With assertions disabled these checks do nothing, and a null argument only fails when get
    // first uses it.
    assert module != null;
    this.module = module;
    assert contentSearchApiProvider != null;
    this.contentSearchApiProvider = contentSearchApiProvider;
    assert localeProvider != null;
    this.localeProvider = localeProvider;
  }

  @Override
  public LocaleContentSearchApi get() {
    LocaleContentSearchApi provided =
        module.localeContentSearchApi(contentSearchApiProvider.get(), localeProvider.get());
    // A null from the module method is rejected here with a NullPointerException, since the
    // binding is not declared nullable.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<LocaleContentSearchApi> create(
      ApiModule module,
      Provider<ContentSearchApi> contentSearchApiProvider,
      Provider<Locale> localeProvider) {
    return new ApiModule_LocaleContentSearchApiFactory(
        module, contentSearchApiProvider, localeProvider);
  }
}
