/*
 * Sets the three @Inject fields of ReactNativeBookmarksModule from their providers, after the
 * injector for ReactContextBaseJavaModule has handled inherited members. Each provider is asked
 * once per injectMembers call, so whether instances are shared depends on each provider. The
 * static create method only wraps the constructor.
 */
package org.alrilix.android.reactnative;

import com.facebook.react.bridge.ReactContextBaseJavaModule;

import dagger.MembersInjector;

import java.util.Locale;

import javax.inject.Provider;

import org.alrilix.core.bookmarks.BookmarkManager;
import org.alrilix.core.prefs.InternalPreferences;

public final class ReactNativeBookmarksModule_MembersInjector
    implements MembersInjector<ReactNativeBookmarksModule> {
  private final MembersInjector<ReactContextBaseJavaModule> supertypeInjector;
  private final Provider<BookmarkManager> mBookmarkManagerProvider;
  private final Provider<Locale> mCurrentEffectiveLocaleProvider;
  private final Provider<InternalPreferences> mInternalPreferencesProvider;

  public ReactNativeBookmarksModule_MembersInjector(
      MembersInjector<ReactContextBaseJavaModule> supertypeInjector,
      Provider<BookmarkManager> mBookmarkManagerProvider,
      Provider<Locale> mCurrentEffectiveLocaleProvider,
      Provider<InternalPreferences> mInternalPreferencesProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mBookmarkManagerProvider = mBookmarkManagerProvider;
    this.mCurrentEffectiveLocaleProvider = mCurrentEffectiveLocaleProvider;
    this.mInternalPreferencesProvider = mInternalPreferencesProvider;
  }

  @Override
  public void injectMembers(ReactNativeBookmarksModule instance) {
    // A null target fails fast with NullPointerException before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members are injected first, then the module's own fields in declaration order;
    // the module's bridge methods need all three before they run.
    supertypeInjector.injectMembers(instance);
    instance.mBookmarkManager = mBookmarkManagerProvider.get();
    instance.mCurrentEffectiveLocale = mCurrentEffectiveLocaleProvider.get();
    instance.mInternalPreferences = mInternalPreferencesProvider.get();
  }

  /**
   * Takes the same four arguments as the constructor, in the same order.
   */
  public static MembersInjector<ReactNativeBookmarksModule> create(
      MembersInjector<ReactContextBaseJavaModule> supertypeInjector,
      Provider<BookmarkManager> mBookmarkManagerProvider,
      Provider<Locale> mCurrentEffectiveLocaleProvider,
      Provider<InternalPreferences> mInternalPreferencesProvider) {
    return new ReactNativeBookmarksModule_MembersInjector(
        supertypeInjector,
        mBookmarkManagerProvider,
        mCurrentEffectiveLocaleProvider,
        mInternalPreferencesProvider);
  }
}
