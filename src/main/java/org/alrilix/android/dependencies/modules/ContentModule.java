/*
 * Wires the local content store, search and update path. One AllContentDatabaseFactory, configured
 * with the curriculum filter set, creates the AllContentDatabase that both the content and the
 * featured-content observable databases wrap, and search and updates sit on those wrappers. The
 * composite searcher gets the API searcher listed ahead of a lookup in the local database. The
 * updater and the reconciliation handler share one composite reconciler built from the bookmark,
 * download and recently-worked-on reconcilers. The inferred country code stream feeds the
 * curriculum filter, with a cached value emitted before the server answers.
 */
package org.alrilix.android.dependencies.modules;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import java.util.Locale;
import java.util.Set;

import org.alrilix.android.database.AllContentDatabaseFactory;
import org.alrilix.android.ui.NavigationStrategy;
import org.alrilix.android.versions.ContentDatabaseReconciliationHandler;
import org.alrilix.android.versions.ContentDatabaseVersionHandler;
import org.alrilix.core.bookmarks.persistence.BookmarkReconciler;
import org.alrilix.core.bookmarks.persistence.DownloadDatabaseReconciler;
import org.alrilix.core.featuredcontent.persistence.AvailableFeaturedContentObservableDatabase;
import org.alrilix.core.featuredcontent.persistence.ObservableFeaturedContentDatabase;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.net.api.ContentApi;
import org.alrilix.core.net.api.ContentSearchApi;
import org.alrilix.core.net.api.LocaleContentApi;
import org.alrilix.core.prefs.DebugFlag;
import org.alrilix.core.prefs.InternalPreferences;
import org.alrilix.core.recentlyworkedon.persistence.RecentlyWorkedOnReconciler;
import org.alrilix.core.search.searchers.ApiContentSearcher;
import org.alrilix.core.search.searchers.CompositeContentSearcher;
import org.alrilix.core.search.searchers.ContentSearcher;
import org.alrilix.core.storage.ThreadSafeDatabase;
import org.alrilix.core.topictree.AllContentDatabase;
import org.alrilix.core.topictree.models.filters.ContentFilter;
import org.alrilix.core.topictree.models.filters.CurriculumFilter;
import org.alrilix.core.topictree.persistence.CompositeContentDatabaseUpdateReconciler;
import org.alrilix.core.topictree.persistence.ContentDatabaseUpdater;
import org.alrilix.core.topictree.persistence.ObservableContentDatabase;

import rx.Observable;

public final class ContentModule {

    public AllContentDatabaseFactory contentDatabaseFactory(
            Context context,
            Locale currentLocale,
            Set<ContentFilter> contentFilters,
            KALogger.Factory loggerFactory) {
        // The filter set is a constructor argument, so whatever contentFilters returns reaches the
        // database build through this factory.
        return new AllContentDatabaseFactory(context, currentLocale, contentFilters, loggerFactory);
    }

    public AllContentDatabase<ThreadSafeDatabase> allContentDatabase(
            AllContentDatabaseFactory factory) {
        // Delegates to createDatabase on the factory, the same factory type the version handler
        // receives.
        return factory.createDatabase();
    }

    /**
     * Content outside the learner's curriculum is hidden.
     */
    public Set<ContentFilter> contentFilters(
            NavigationStrategy navigationStrategy,
            InternalPreferences prefs,
            Locale deviceLocale,
            Locale effectiveLocale,
            Observable<String> inferredCountryCode) {
        // Exactly one filter goes in the set; it takes the country code as an Observable rather
        // than a single value, and ImmutableSet keeps callers from adding more filters.
        return ImmutableSet.of(new CurriculumFilter(effectiveLocale, deviceLocale, inferredCountryCode));
    }

    public ObservableContentDatabase observableContentDatabase(
            AllContentDatabase<ThreadSafeDatabase> allContentDatabase) {
        // Both observable wrappers, here and for featured content, are built over the
        // AllContentDatabase passed in.
        return ObservableContentDatabase.withDatabase(allContentDatabase);
    }

    public ApiContentSearcher apiContentSearcher(
            ContentSearchApi contentSearchApi, ObservableContentDatabase contentDatabase) {
        return new ApiContentSearcher(contentSearchApi, contentDatabase);
    }

    /**
     * Searches through the API, and the local database when the API fails.
     */
    public ContentSearcher contentSearcher(
            ObservableContentDatabase contentDatabase,
            ApiContentSearcher apiContentSearcher,
            KALogger.Factory loggerFactory) {
        // The list places the API searcher before the local lookup; the method reference adapts
        // fetchSearchQueryResults into the searcher type.
        return new CompositeContentSearcher(
                ImmutableList.of(apiContentSearcher, contentDatabase::fetchSearchQueryResults),
                loggerFactory);
    }

    public ObservableFeaturedContentDatabase observableFeaturedContentDatabase(
            AllContentDatabase<ThreadSafeDatabase> allContentDatabase) {
        return ObservableFeaturedContentDatabase.withDatabase(allContentDatabase);
    }

    public AvailableFeaturedContentObservableDatabase availableFeaturedContentObservableDatabase(
            ObservableFeaturedContentDatabase featuredContentDatabase,
            ObservableContentDatabase contentDatabase) {
        return new AvailableFeaturedContentObservableDatabase(featuredContentDatabase, contentDatabase);
    }

    /**
     * Bookmarks are reconciled before the downloads they need, and recently worked on items last.
     */
    public CompositeContentDatabaseUpdateReconciler compositeDatabaseReconciler(
            BookmarkReconciler bookmarkReconciler,
            DownloadDatabaseReconciler downloadDatabaseReconciler,
            RecentlyWorkedOnReconciler recentlyWorkedOnReconciler) {
        // ImmutableList keeps the argument order, which is the order the comment above describes.
        return new CompositeContentDatabaseUpdateReconciler(ImmutableList.of(
                bookmarkReconciler, downloadDatabaseReconciler, recentlyWorkedOnReconciler));
    }

    /**
     * An update without featured content fails rather than emptying the featured list.
     */
    public ContentDatabaseUpdater contentDatabaseUpdater(
            KALogger.Factory loggerFactory,
            LocaleContentApi localeContentApi,
            ObservableContentDatabase contentDatabase,
            ObservableFeaturedContentDatabase featuredContentDatabase,
            CompositeContentDatabaseUpdateReconciler databaseUpdateReconciler) {
        return new ContentDatabaseUpdater(loggerFactory, localeContentApi, contentDatabase,
                featuredContentDatabase, databaseUpdateReconciler, false);
    }

    public ContentDatabaseReconciliationHandler databaseReconciliationHandler(
            ObservableContentDatabase contentDatabase,
            CompositeContentDatabaseUpdateReconciler compositeDatabaseReconciler) {
        // Takes the same composite reconciler type the updater receives, so both reconcile through
        // the same three-part list.
        return new ContentDatabaseReconciliationHandler(contentDatabase, compositeDatabaseReconciler);
    }

    public ContentDatabaseVersionHandler databaseVersionHandler(
            Context context,
            AllContentDatabaseFactory contentDatabaseFactory,
            KALogger.Factory loggerFactory) {
        return new ContentDatabaseVersionHandler(context, contentDatabaseFactory, loggerFactory);
    }

    /**
     * Observable emitting the currently inferred country.
     * <p>This Observable will emit the last cached value first and then again
     * every time a new value is received from the server.
     */
    public Observable<String> inferredCountryCode(
            ContentApi api, Context applicationContext, InternalPreferences prefs) {
        // Mode 0 is Context.MODE_PRIVATE; the cached code lives in this preferences file under a
        // single key.
        SharedPreferences sharedPrefs = applicationContext.getSharedPreferences("khanacademy", 0);

        Observable<String> code = api.inferredCountryCode();
        // With the debug flag set, every server value is replaced by a fixed code; the request
        // itself still runs, and the substituted code is what gets cached below.
        if (prefs.getValue(DebugFlag.FORCE_INDIA_IP)) {
            code = code.map(countryCode -> "IN");
        }

        // startWith reads the cached code now, when the chain is built, and emits it first, or the
        // default when nothing is stored. doOnNext saves each later value with an asynchronous
        // apply(). onErrorReturn reads the preference again at failure time, emits it and ends the
        // stream. Example: a first run with no cache emits the default, then a server code such as
        // BR, which is saved; the next build starts with BR.
        return code
                .doOnNext(countryCode -> sharedPrefs.edit().putString("inferred_country_code", countryCode).apply())
                .startWith(sharedPrefs.getString("inferred_country_code", "US"))
                .onErrorReturn(e -> sharedPrefs.getString("inferred_country_code", "US"));
    }
}
