/*
 * Dagger factory for the inferred country code Observable: get() pulls the content API, context
 * and internal preferences from their providers and passes them to
 * ContentModule.inferredCountryCode. Each call returns a newly assembled chain, so the cached code
 * it starts with is the one stored when get() ran, and the debug flag is checked at that moment
 * too. A null result throws NullPointerException.
 */
package org.alrilix.android.dependencies.modules;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.alrilix.core.net.api.ContentApi;
import org.alrilix.core.prefs.InternalPreferences;

import rx.Observable;

public final class ContentModule_InferredCountryCodeFactory implements Factory<Observable<String>> {
  private final ContentModule module;

  private final Provider<ContentApi> contentApiProvider;

  private final Provider<Context> contextProvider;

  private final Provider<InternalPreferences> internalPreferencesProvider;

  public ContentModule_InferredCountryCodeFactory(
      ContentModule module,
      Provider<ContentApi> contentApiProvider,
      Provider<Context> contextProvider,
      Provider<InternalPreferences> internalPreferencesProvider) {
    this.module = module;
    this.contentApiProvider = contentApiProvider;
    this.contextProvider = contextProvider;
    this.internalPreferencesProvider = internalPreferencesProvider;
  }

  @Override
  public Observable<String> get() {
    // Arguments go in the module method's order: API, context, preferences.
    Observable<String> observable =
        module.inferredCountryCode(
            contentApiProvider.get(), contextProvider.get(), internalPreferencesProvider.get());
    if (observable == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return observable;
  }

  public static Factory<Observable<String>> create(
      ContentModule module,
      Provider<ContentApi> contentApiProvider,
      Provider<Context> contextProvider,
      Provider<InternalPreferences> internalPreferencesProvider) {
    return new ContentModule_InferredCountryCodeFactory(
        module, contentApiProvider, contextProvider, internalPreferencesProvider);
  }
}
