/*
 * Fills the injected fields of a TopicListViewController from providers. First the injector for
 * ViewController runs, then each of the six subclass fields is set from its own provider. The
 * create method only forwards its arguments to the constructor. Because every injection calls
 * get() again, whether fields share instances across controllers depends on how each provider is
 * scoped.
 */
package org.alrilix.android.ui.library.phone;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.alrilix.android.ui.screen.ViewController;
import org.alrilix.core.bookmarks.BookmarkManager;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.net.ConnectivityMonitor;
import org.alrilix.core.topictree.persistence.ObservableContentDatabase;
import org.alrilix.core.tracking.AnalyticsManager;

public final class TopicListViewController_MembersInjector
        implements MembersInjector<TopicListViewController> {
    /**
     * Injects the fields declared on ViewController itself.
     */
    private final MembersInjector<ViewController> supertypeInjector;
    private final Provider<KALogger.Factory> mLoggerFactoryProvider;
    private final Provider<ObservableContentDatabase> mContentDatabaseProvider;
    private final Provider<AnalyticsManager> mAnalyticsManagerProvider;
    private final Provider<BookmarkManager> mBookmarkManagerProvider;
    private final Provider<ConnectivityMonitor> mConnectivityMonitorProvider;
    private final Provider<Picasso> mPicassoProvider;

    public TopicListViewController_MembersInjector(
            MembersInjector<ViewController> supertypeInjector,
            Provider<KALogger.Factory> mLoggerFactoryProvider,
            Provider<ObservableContentDatabase> mContentDatabaseProvider,
            Provider<AnalyticsManager> mAnalyticsManagerProvider,
            Provider<BookmarkManager> mBookmarkManagerProvider,
            Provider<ConnectivityMonitor> mConnectivityMonitorProvider,
            Provider<Picasso> mPicassoProvider) {
        // These asserts run only when Java assertions are enabled. If they are off, a null
        // provider is stored, and the failure surfaces later as a NullPointerException when
        // injectMembers calls get() on it.
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert mLoggerFactoryProvider != null;
        this.mLoggerFactoryProvider = mLoggerFactoryProvider;
        assert mContentDatabaseProvider != null;
        this.mContentDatabaseProvider = mContentDatabaseProvider;
        assert mAnalyticsManagerProvider != null;
        this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
        assert mBookmarkManagerProvider != null;
        this.mBookmarkManagerProvider = mBookmarkManagerProvider;
        assert mConnectivityMonitorProvider != null;
        this.mConnectivityMonitorProvider = mConnectivityMonitorProvider;
        assert mPicassoProvider != null;
        this.mPicassoProvider = mPicassoProvider;
    }

    @Override
    public void injectMembers(TopicListViewController instance) {
        // The explicit check gives a clear message instead of a failure deep inside the supertype
        // injector.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Base-class fields are filled before the subclass fields below.
        supertypeInjector.injectMembers(instance);
        // Each provider is asked once per call, so injecting two controllers makes two get() calls
        // per field.
        instance.mLoggerFactory = mLoggerFactoryProvider.get();
        instance.mContentDatabase = mContentDatabaseProvider.get();
        instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
        instance.mBookmarkManager = mBookmarkManagerProvider.get();
        instance.mConnectivityMonitor = mConnectivityMonitorProvider.get();
        instance.mPicasso = mPicassoProvider.get();
    }

    /**
     * Static factory taking the same arguments as the constructor. The returned object is typed
     * only as a MembersInjector.
     */
    public static MembersInjector<TopicListViewController> create(
            MembersInjector<ViewController> supertypeInjector,
            Provider<KALogger.Factory> mLoggerFactoryProvider,
            Provider<ObservableContentDatabase> mContentDatabaseProvider,
            Provider<AnalyticsManager> mAnalyticsManagerProvider,
            Provider<BookmarkManager> mBookmarkManagerProvider,
            Provider<ConnectivityMonitor> mConnectivityMonitorProvider,
            Provider<Picasso> mPicassoProvider) {
        return new TopicListViewController_MembersInjector(
                supertypeInjector,
                mLoggerFactoryProvider,
                mContentDatabaseProvider,
                mAnalyticsManagerProvider,
                mBookmarkManagerProvider,
                mConnectivityMonitorProvider,
                mPicassoProvider);
    }
}
