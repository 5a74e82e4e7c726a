/*
 * Deletes download records that no longer fit after a content database update.
 * reconcileWithDatabase reads all download entities on the scheduler and gathers their content
 * item identifiers. It then combines two checks: identifiers the content database no longer
 * returns, and identifiers left out of filterOrphans' result. The union of both sets is deleted
 * entry by entry from the download database.
 */
package org.alrilix.core.bookmarks.persistence;

import com.google.common.base.Preconditions;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableSet;

import java.util.Set;

import org.alrilix.core.bookmarks.persistence.database.BookmarkDownloadDatabase;
import org.alrilix.core.bookmarks.persistence.database.DownloadToBookmarksDatabase;
import org.alrilix.core.bookmarks.persistence.models.BookmarkDownloadEntity;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.persistence.ContentDatabaseUpdateReconciler;
import org.alrilix.core.topictree.persistence.ObservableContentDatabase;
import org.alrilix.core.util.ObservableUtils;

import rx.Observable;
import rx.Scheduler;

public final class DownloadDatabaseReconciler implements ContentDatabaseUpdateReconciler {
    private final BookmarkDownloadDatabase mDownloadDatabase;
    private final DownloadToBookmarksDatabase mDownloadToBookmarksDatabase;
    private final Scheduler mScheduler;

    public DownloadDatabaseReconciler(
            BookmarkDownloadDatabase downloadDatabase,
            DownloadToBookmarksDatabase downloadToBookmarksDatabase,
            Scheduler scheduler) {
        this.mDownloadDatabase = Preconditions.checkNotNull(downloadDatabase);
        this.mDownloadToBookmarksDatabase = Preconditions.checkNotNull(downloadToBookmarksDatabase);
        this.mScheduler = Preconditions.checkNotNull(scheduler);
    }

    @Override
    public Observable<Void> reconcileWithDatabase(
            ObservableContentDatabase observableContentDatabase) {
        // Converting to a set means several entities sharing one content item cause a single check
        // and at most one deletion.
        return makeObservable(() -> FluentIterable.from(mDownloadDatabase.fetchAllDownloadEntities())
                .transform(BookmarkDownloadEntity::contentItemIdentifier)
                .toSet())
                .switchMap(downloadIdentifiers -> {
                    /* Stale downloads are identified from two separate observables: one
                       detecting removed content items, and one detecting orphaned download
                       records. */
                    Observable<ImmutableSet<ContentItemIdentifier>> contentItemsRemoved =
                            observableContentDatabase.fetchContentItems(downloadIdentifiers)
                                    .map(contentItemIdentifierKhanIdentifiableMap ->
                                            FluentIterable.from(downloadIdentifiers)
                                                    .filter(contentId ->
                                                            !contentItemIdentifierKhanIdentifiableMap
                                                                   .containsKey(contentId))
                                                    .toSet());
                    // This keeps the identifiers that filterOrphans did not return, and the
                    // filtering runs on the scheduler. For example, downloads {A, B, C} with
                    // filterOrphans returning {A} give {B, C}.
                    Observable<ImmutableSet<ContentItemIdentifier>> downloadsOrphaned =
                            makeObservable(() -> {
                                Set<ContentItemIdentifier> filteredIds = mDownloadToBookmarksDatabase
                                        .filterOrphans(downloadIdentifiers);
                                return FluentIterable.from(downloadIdentifiers)
                                        .filter(d -> !filteredIds.contains(d))
                                        .toSet();
                            });
                    // After both sources have emitted once, each further emission from either
                    // source produces a new union. Duplicates collapse, so removed {B} and
                    // orphaned {B, C} give {B, C}. The following switchMap calls
                    // deleteBookmarkDownload as merge walks that set and turns each result into an
                    // empty observable.
                    return Observable.combineLatest(
                            contentItemsRemoved,
                            downloadsOrphaned,
                            (removedDownload, orphanedIdentifiers) ->
                                    ImmutableSet.<ContentItemIdentifier>builder()
                                            .addAll(removedDownload)
                                            .addAll(orphanedIdentifiers)
                                            .build());
                }).switchMap(deletedDownloads -> Observable.merge(FluentIterable
                        .from(deletedDownloads)
                        .transform(mDownloadDatabase::deleteBookmarkDownload)
                        .transform(r -> Observable.<Void>empty()))
                        .compose(ObservableUtils.voidTransformer()));
    }

    /**
     * Same wrapper as in BookmarkReconciler: the call runs lazily on subscription on mScheduler,
     * and any thrown exception arrives as onError.
     */
    private <T> Observable<T> makeObservable(ObservableUtils.ThrowingFunc0<T> throwingFunc0) {
        return Observable.fromCallable(throwingFunc0).subscribeOn(mScheduler);
    }
}
