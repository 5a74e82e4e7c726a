/*
 * Acts as one reconciler that runs a list of reconcilers, one after another, against the same
 * content database.
 */
package org.alrilix.core.topictree.persistence;

import com.google.common.base.Preconditions;

import java.util.List;

import rx.Observable;

public final class CompositeContentDatabaseUpdateReconciler implements ContentDatabaseUpdateReconciler {
    private final List<ContentDatabaseUpdateReconciler> mDatabaseReconcilers;

    public CompositeContentDatabaseUpdateReconciler(List<ContentDatabaseUpdateReconciler> databaseReconcilers) {
        mDatabaseReconcilers = Preconditions.checkNotNull(databaseReconcilers);
    }

    @Override
    public Observable<Void> reconcileWithDatabase(ObservableContentDatabase contentDatabase) {
        // concatMap subscribes to each reconciler's observable only after the previous one
        // completes, so they run in list order; an error stops the remaining ones, and an empty
        // list completes at once.
        return Observable.from(mDatabaseReconcilers)
                .concatMap(databaseReconciler -> databaseReconciler.reconcileWithDatabase(contentDatabase));
    }
}
