/*
 * Removes recently-worked-on entries whose subject or content item no longer exists in the content
 * database. reconcileWithDatabase runs two passes at once, one for subjects and one for content
 * items. Each pass fetches every stored identifier of its kind, puts them in a set, asks the
 * content database which of them exist, and emits those that are missing. It then asks the manager
 * to remove the entries for each missing identifier. The results are reduced to a Void stream.
 */
package org.alrilix.core.recentlyworkedon.persistence;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableSet;

import org.alrilix.core.recentlyworkedon.RecentlyWorkedOnManager;
import org.alrilix.core.topictree.persistence.ContentDatabaseUpdateReconciler;
import org.alrilix.core.topictree.persistence.ObservableContentDatabase;
import org.alrilix.core.util.ObservableUtils;

import rx.Observable;

public final class RecentlyWorkedOnReconciler implements ContentDatabaseUpdateReconciler {

    private final RecentlyWorkedOnManager mRecentlyWorkedOnManager;

    public RecentlyWorkedOnReconciler(RecentlyWorkedOnManager recentlyWorkedOnManager) {
        // A null manager fails here with NullPointerException rather than later inside a stream.
        mRecentlyWorkedOnManager = Preconditions.checkNotNull(recentlyWorkedOnManager);
    }

    @Override
    public Observable<Void> reconcileWithDatabase(final ObservableContentDatabase contentDatabase) {
        // merge subscribes to both passes together. It completes only after both complete, and an
        // error from either one ends the merged stream.
        return Observable.merge(
                reconcileRecentSubjects(contentDatabase),
                reconcileContentItems(contentDatabase));
    }

    private Observable<Void> reconcileRecentSubjects(ObservableContentDatabase contentDatabase) {
        return mRecentlyWorkedOnManager.fetchAllRecentlyWorkedOnSubjectIdentifiers()
                .map(allIdentifiers -> ImmutableSet.copyOf(allIdentifiers))
                .switchMap(allIdentifiers -> {
                    return contentDatabase.fetchTopicsWithIdentifiers(allIdentifiers)
                            .first()
                            .switchMap(existingIdentifierMap -> {
                                return Observable.from(allIdentifiers)
                                        .filter(identifier -> !existingIdentifierMap.containsKey(identifier))
                                        .distinct();
                            })
                            .flatMap(mRecentlyWorkedOnManager::removeRecentlyWorkedOnItemsWithIdentifier)
                            .compose(ObservableUtils.voidTransformer());
                });
    }

    private Observable<Void> reconcileContentItems(ObservableContentDatabase contentDatabase) {
        return mRecentlyWorkedOnManager.fetchAllRecentlyWorkedOnContentItemIdentifiers()
                .map(allIdentifiers -> ImmutableSet.copyOf(allIdentifiers))
                .switchMap(allIdentifiers -> {
                    // This pass has no first, so each emission of fetchContentItems reruns the
                    // filter and removal, and switchMap drops the previous round.
                    return contentDatabase.fetchContentItems(allIdentifiers)
                            .switchMap(existingIdentifierMap -> {
                                return Observable.from(allIdentifiers)
                                        .filter(identifier -> !existingIdentifierMap.containsKey(identifier))
                                        .distinct();
                            })
                            .flatMap(mRecentlyWorkedOnManager::removeRecentlyWorkedOnItemsWithIdentifier)
                            .compose(ObservableUtils.voidTransformer());
                });
    }
}
