/*
 * Fills a VideoViewController's members: first the parent React Native view controller's members,
 * then the bookmark manager field from its provider. A null instance is rejected with a
 * NullPointerException before any provider is used.
 */
package org.alrilix.android.ui.videos;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.alrilix.android.ui.AbstractBaseReactNativeViewController;
import org.alrilix.core.bookmarks.BookmarkManager;

public final class VideoViewController_MembersInjector
    implements MembersInjector<VideoViewController> {
  private final MembersInjector<AbstractBaseReactNativeViewController> supertypeInjector;
  private final Provider<BookmarkManager> mBookmarkManagerProvider;

  public VideoViewController_MembersInjector(
      MembersInjector<AbstractBaseReactNativeViewController> supertypeInjector,
      Provider<BookmarkManager> mBookmarkManagerProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mBookmarkManagerProvider = mBookmarkManagerProvider;
  }

  @Override
  public void injectMembers(VideoViewController instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Parent injection runs first, so the base controller is ready before the subclass field is
    // set.
    supertypeInjector.injectMembers(instance);
    // The provider is asked on every injection; whether all controllers share one manager depends
    // on how it is scoped.
    instance.mBookmarkManager = mBookmarkManagerProvider.get();
  }

  public static MembersInjector<VideoViewController> create(
      MembersInjector<AbstractBaseReactNativeViewController> supertypeInjector,
      Provider<BookmarkManager> mBookmarkManagerProvider) {
    return new VideoViewController_MembersInjector(supertypeInjector, mBookmarkManagerProvider);
  }
}
