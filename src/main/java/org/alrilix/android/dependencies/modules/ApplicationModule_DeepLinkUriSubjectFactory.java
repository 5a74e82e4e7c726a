/*
 * Dagger factory for the deep-link PublishSubject<Uri>. Each get() calls deepLinkUriSubject(),
 * which creates a new subject.
 */
package org.alrilix.android.dependencies.modules;

import android.net.Uri;

import dagger.internal.Factory;

import rx.subjects.PublishSubject;

public final class ApplicationModule_DeepLinkUriSubjectFactory implements Factory<PublishSubject<Uri>> {
  private final ApplicationModule module;

  public ApplicationModule_DeepLinkUriSubjectFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public PublishSubject<Uri> get() {
    PublishSubject<Uri> provided = module.deepLinkUriSubject();
    // Guards the non-nullable binding. While the module returns PublishSubject.create(), this
    // check never throws.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<PublishSubject<Uri>> create(ApplicationModule module) {
    return new ApplicationModule_DeepLinkUriSubjectFactory(module);
  }
}
