/*
 * Turns a RecyclerView's scroll-state callbacks into an observable flag for whether it is
 * scrolling. The constructor registers the listener right away. A drag pushes true and idle pushes
 * false into a BehaviorSubject seeded with false, so a new subscriber first receives the latest
 * value. onDestroy unregisters the listener and completes the subject, which ends all
 * subscriptions.
 */
package org.alrilix.android.ui.view;

import android.support.v7.widget.RecyclerView;

import com.google.common.base.Preconditions;

import rx.Observable;
import rx.subjects.BehaviorSubject;

public final class RecyclerViewScrollStateListener {
    public static RecyclerViewScrollStateListener createAndListenTo(RecyclerView recyclerView) {
        return new RecyclerViewScrollStateListener(recyclerView);
    }

    private final RecyclerView mRecyclerView;
    final BehaviorSubject<Boolean> mIsScrollingSubject;

    private final RecyclerView.OnScrollListener mListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // SETTLING has no case, so during a fling the flag keeps true from the drag until the
            // view goes idle.
            switch (newState) {
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    mIsScrollingSubject.onNext(true);
                    break;
                case RecyclerView.SCROLL_STATE_IDLE:
                    mIsScrollingSubject.onNext(false);
                    break;
            }
        }
    };

    private RecyclerViewScrollStateListener(RecyclerView recyclerView) {
        mRecyclerView = Preconditions.checkNotNull(recyclerView);
        mIsScrollingSubject = BehaviorSubject.create(false);
        mRecyclerView.addOnScrollListener(mListener);
    }

    public Observable<Boolean> getIsScrollingObservable() {
        // Duplicates are dropped, so an idle report while already false emits nothing.
        return mIsScrollingSubject.distinctUntilChanged();
    }

    public void onDestroy() {
        mRecyclerView.removeOnScrollListener(mListener);
        mIsScrollingSubject.onCompleted();
    }
}
