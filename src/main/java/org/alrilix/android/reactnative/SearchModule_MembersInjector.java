/*
 * Fills the fields of a SearchModule for Dagger. injectMembers passes the instance to the injector
 * for its React base class, then assigns a ContentSearcher and a BookmarkManager, each taken from
 * its own provider.
 */
package org.alrilix.android.reactnative;

import com.facebook.react.bridge.ReactContextBaseJavaModule;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.alrilix.core.bookmarks.BookmarkManager;
import org.alrilix.core.search.searchers.ContentSearcher;

public final class SearchModule_MembersInjector implements MembersInjector<SearchModule> {
  private final MembersInjector<ReactContextBaseJavaModule> supertypeInjector;
  private final Provider<ContentSearcher> mContentSearcherProvider;
  private final Provider<BookmarkManager> mBookmarkManagerProvider;

  public SearchModule_MembersInjector(
      MembersInjector<ReactContextBaseJavaModule> supertypeInjector,
      Provider<ContentSearcher> mContentSearcherProvider,
      Provider<BookmarkManager> mBookmarkManagerProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mContentSearcherProvider = mContentSearcherProvider;
    this.mBookmarkManagerProvider = mBookmarkManagerProvider;
  }

  @Override
  public void injectMembers(SearchModule instance) {
    // A null target fails here, before any injector or provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class members are injected before the subclass fields.
    supertypeInjector.injectMembers(instance);
    // get is called on every injection, so whether two modules share one searcher depends on the
    // provider's scope, not on this class.
    instance.mContentSearcher = mContentSearcherProvider.get();
    instance.mBookmarkManager = mBookmarkManagerProvider.get();
  }

  public static MembersInjector<SearchModule> create(
      MembersInjector<ReactContextBaseJavaModule> supertypeInjector,
      Provider<ContentSearcher> mContentSearcherProvider,
      Provider<BookmarkManager> mBookmarkManagerProvider) {
    return new SearchModule_MembersInjector(
        supertypeInjector, mContentSearcherProvider, mBookmarkManagerProvider);
  }
}
