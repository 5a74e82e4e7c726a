/*
 * Fills a VideoSubtitlesFragment in a fixed order. First the supertype injector sets
 * AbstractBaseFragment's members, then the content API and bookmark manager fields are assigned,
 * and last a logger factory is handed to injectLogger. Each provider's get is called once per
 * injection, so every injected fragment asks the providers afresh.
 */
package org.alrilix.android.ui.videos;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.alrilix.android.ui.AbstractBaseFragment;
import org.alrilix.core.bookmarks.BookmarkManager;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.net.api.LocaleContentApi;

public final class VideoSubtitlesFragment_MembersInjector
    implements MembersInjector<VideoSubtitlesFragment> {
  private final MembersInjector<AbstractBaseFragment> supertypeInjector;
  private final Provider<LocaleContentApi> mContentApiProvider;
  private final Provider<BookmarkManager> mBookmarkManagerProvider;
  private final Provider<KALogger.Factory> loggerFactoryProvider;

  public VideoSubtitlesFragment_MembersInjector(
      MembersInjector<AbstractBaseFragment> supertypeInjector,
      Provider<LocaleContentApi> mContentApiProvider,
      Provider<BookmarkManager> mBookmarkManagerProvider,
      Provider<KALogger.Factory> loggerFactoryProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider fails later,
    // in injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mContentApiProvider != null;
    this.mContentApiProvider = mContentApiProvider;
    assert mBookmarkManagerProvider != null;
    this.mBookmarkManagerProvider = mBookmarkManagerProvider;
    assert loggerFactoryProvider != null;
    this.loggerFactoryProvider = loggerFactoryProvider;
  }

  @Override
  public void injectMembers(VideoSubtitlesFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base class members are set before this fragment's own.
    supertypeInjector.injectMembers(instance);
    instance.mContentApi = mContentApiProvider.get();
    instance.mBookmarkManager = mBookmarkManagerProvider.get();
    // Unlike the two fields above, the logger comes from a method call that takes the factory, not
    // from a field assignment.
    instance.injectLogger(loggerFactoryProvider.get());
  }

  /**
   * Equivalent to calling the constructor with the same arguments.
   */
  public static MembersInjector<VideoSubtitlesFragment> create(
      MembersInjector<AbstractBaseFragment> supertypeInjector,
      Provider<LocaleContentApi> mContentApiProvider,
      Provider<BookmarkManager> mBookmarkManagerProvider,
      Provider<KALogger.Factory> loggerFactoryProvider) {
    return new VideoSubtitlesFragment_MembersInjector(
        supertypeInjector, mContentApiProvider, mBookmarkManagerProvider, loggerFactoryProvider);
  }
}
