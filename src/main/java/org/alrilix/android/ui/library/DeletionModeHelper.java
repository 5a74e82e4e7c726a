package org.alrilix.android.ui.library;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * Encapsulates the deletion mode state for videos. Video rows use an observable obtained from
 * this class to display a delete button.
 */
public class DeletionModeHelper {
    /**
     * The observable which videos can subscribe to in order to figure out whether deletion mode
     * is on or off.
     */
    private final BehaviorSubject<Boolean> mDeletionModeEnabledSubject;

    public DeletionModeHelper() {
        // Seeded with false, so deletion mode starts off and new subscribers get a value
        // immediately.
        mDeletionModeEnabledSubject = BehaviorSubject.create(false);
    }

    public Observable<Boolean> getDeletionModeEnabledObservable() {
        return mDeletionModeEnabledSubject;
    }

    public boolean isDeletionModeEnabled() {
        // Returns at once because a BehaviorSubject always holds a latest value. Only valid before
        // onDestroy: once completed, first() finds no element and throws.
        return mDeletionModeEnabledSubject.toBlocking().first();
    }

    public void exitDeletionMode() {
        mDeletionModeEnabledSubject.onNext(false);
    }

    public void enterDeletionMode() {
        mDeletionModeEnabledSubject.onNext(true);
    }

    public void onDestroy() {
        // Completes the subject; subscribers stop receiving mode changes.
        mDeletionModeEnabledSubject.onCompleted();
    }
}
