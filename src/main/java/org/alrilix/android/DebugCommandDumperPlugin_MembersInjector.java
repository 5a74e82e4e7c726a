/*
 * Fills the four injected fields of a DebugCommandDumperPlugin from dagger providers. The
 * providers are fixed at construction. Each injectMembers call asks every provider for a value
 * once and writes it straight into the plugin. Because the fields are written directly, they must
 * stay non-private in the plugin, and this class must stay in the same package.
 */
package org.alrilix.android;

import android.content.Context;

import com.google.common.base.Optional;

import dagger.MembersInjector;

import java.io.File;
import java.util.Locale;

import javax.inject.Provider;

import org.alrilix.core.topictree.persistence.ObservableContentDatabase;

public final class DebugCommandDumperPlugin_MembersInjector
    implements MembersInjector<DebugCommandDumperPlugin> {
  private final Provider<Context> mContextProvider;
  private final Provider<ObservableContentDatabase> mObservableContentDatabaseProvider;
  private final Provider<Locale> mLocaleProvider;
  private final Provider<Optional<File>> mDownloadsDirectoryProvider;

  public DebugCommandDumperPlugin_MembersInjector(
      Provider<Context> mContextProvider,
      Provider<ObservableContentDatabase> mObservableContentDatabaseProvider,
      Provider<Locale> mLocaleProvider,
      Provider<Optional<File>> mDownloadsDirectoryProvider) {
    // These asserts only check when assertions are enabled; otherwise a null provider surfaces as
    // a NullPointerException at the first injectMembers.
    assert mContextProvider != null;
    this.mContextProvider = mContextProvider;
    assert mObservableContentDatabaseProvider != null;
    this.mObservableContentDatabaseProvider = mObservableContentDatabaseProvider;
    assert mLocaleProvider != null;
    this.mLocaleProvider = mLocaleProvider;
    assert mDownloadsDirectoryProvider != null;
    this.mDownloadsDirectoryProvider = mDownloadsDirectoryProvider;
  }

  @Override
  public void injectMembers(DebugCommandDumperPlugin instance) {
    // This check makes a null instance fail with a clear message before any provider is asked for
    // a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider's get runs on every injection; whether it returns a shared or a new object
    // depends on the provider.
    instance.mContext = mContextProvider.get();
    instance.mObservableContentDatabase = mObservableContentDatabaseProvider.get();
    instance.mLocale = mLocaleProvider.get();
    instance.mDownloadsDirectory = mDownloadsDirectoryProvider.get();
  }

  public static MembersInjector<DebugCommandDumperPlugin> create(
      Provider<Context> mContextProvider,
      Provider<ObservableContentDatabase> mObservableContentDatabaseProvider,
      Provider<Locale> mLocaleProvider,
      Provider<Optional<File>> mDownloadsDirectoryProvider) {
    return new DebugCommandDumperPlugin_MembersInjector(
        mContextProvider,
        mObservableContentDatabaseProvider,
        mLocaleProvider,
        mDownloadsDirectoryProvider);
  }
}
