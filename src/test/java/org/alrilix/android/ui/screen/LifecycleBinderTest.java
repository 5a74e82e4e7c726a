/*
 * Tests LifecycleBinder's bindWhileAttachedTransformer, driven by a behavior subject of lifecycle
 * events and a publish subject of integers. Items pass only while the latest lifecycle event is
 * ATTACHED, and REMOVED ends the stream for good.
 */
package org.alrilix.android.ui.screen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

@RunWith(RobolectricTestRunner.class)
public class LifecycleBinderTest {
    /**
     * Starts at ADDED, so a subscriber sees the view controller as added but not yet attached.
     */
    private final BehaviorSubject<ViewControllerLifecycleEvent> mLifecycle =
            BehaviorSubject.create(ViewControllerLifecycleEvent.ADDED);
    private final PublishSubject<Integer> mSource = PublishSubject.create();

    private void emit(int item) {
        mSource.onNext(item);
        // Idling runs any delivery posted to the main looper before the next lifecycle change,
        // which keeps the order of events fixed.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void whileAttachedPassesItemsOnlyWhileAttachedAndStopsWhenRemoved() {
        List<Integer> received = new ArrayList<>();
        mSource.compose(new LifecycleBinder(mLifecycle).<Integer>bindWhileAttachedTransformer())
                .subscribe(received::add);

        emit(1);
        mLifecycle.onNext(ViewControllerLifecycleEvent.ATTACHED);
        emit(2);
        mLifecycle.onNext(ViewControllerLifecycleEvent.DETACHED);
        emit(3);
        mLifecycle.onNext(ViewControllerLifecycleEvent.ATTACHED);
        emit(4);
        mLifecycle.onNext(ViewControllerLifecycleEvent.REMOVED);
        emit(5);

        // Item 1 arrives before ATTACHED, 3 while DETACHED and 5 after REMOVED, so only 2 and 4
        // get through.
        assertEquals(Arrays.asList(2, 4), received);
    }
}
