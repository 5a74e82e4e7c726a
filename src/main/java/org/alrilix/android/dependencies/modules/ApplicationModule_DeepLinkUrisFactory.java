/*
 * Dagger factory for the deep-link Observable<Uri>. get() first asks its provider for a subject,
 * then passes that subject to ApplicationModule.deepLinkUris, which returns the subject's
 * read-only observable view.
 */
package org.alrilix.android.dependencies.modules;

import android.net.Uri;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Observable;
import rx.subjects.PublishSubject;

public final class ApplicationModule_DeepLinkUrisFactory implements Factory<Observable<Uri>> {
  private final ApplicationModule module;

  /**
   * Read again on every get(). The returned observable is tied to whichever subject this provider
   * yields on that call.
   */
  private final Provider<PublishSubject<Uri>> deepLinkUriSubjectProvider;

  public ApplicationModule_DeepLinkUrisFactory(ApplicationModule module, Provider<PublishSubject<Uri>> deepLinkUriSubjectProvider) {
    this.module = module;
    this.deepLinkUriSubjectProvider = deepLinkUriSubjectProvider;
  }

  @Override
  public Observable<Uri> get() {
    Observable<Uri> provided = module.deepLinkUris(deepLinkUriSubjectProvider.get());
    // A null from deepLinkUris fails here with NullPointerException instead of reaching
    // subscribers.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Observable<Uri>> create(ApplicationModule module, Provider<PublishSubject<Uri>> deepLinkUriSubjectProvider) {
    return new ApplicationModule_DeepLinkUrisFactory(module, deepLinkUriSubjectProvider);
  }
}
