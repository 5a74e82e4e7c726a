/*
 * Passes the assignments row height reported from React Native to native observers, and hands the
 * latest value to each new subscriber.
 */
package org.alrilix.android.reactnative;

import java.io.Closeable;
import java.io.IOException;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * Transmits data around intended from & to our React Native environment.
 */
public class ReactNativeDataTransmitter implements Closeable {
    /**
     * Seeded with 0, so subscribers see 0 until the first real height arrives.
     */
    private final BehaviorSubject<Integer> mAssignmentsRowHeight = BehaviorSubject.create(0);

    void emitAssignmentsRowHeight(int rowHeightInPixels) {
        mAssignmentsRowHeight.onNext(rowHeightInPixels);
    }

    public Observable<Integer> getAssignmentRowHeight() {
        return mAssignmentsRowHeight.asObservable();
    }

    @Override
    public void close() throws IOException {
        // Completes the subject, so current subscribers receive onCompleted and later heights are
        // ignored.
        mAssignmentsRowHeight.onCompleted();
    }
}
