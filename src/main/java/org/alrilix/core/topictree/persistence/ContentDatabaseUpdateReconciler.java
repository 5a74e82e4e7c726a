package org.alrilix.core.topictree.persistence;

import rx.Observable;

/**
 * Reconciles data between the content database, accessed through an {@link ObservableContentDatabase}, and another
 * store of data.
 */
public interface ContentDatabaseUpdateReconciler {

    /**
     * Given a content database, returns an observable which synchronizes some set of data with it.
     */
    Observable<Void> reconcileWithDatabase(ObservableContentDatabase contentDatabase);
}
