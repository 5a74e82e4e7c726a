package org.alrilix.android.rx;

import android.util.Pair;

import java.util.Map;

import rx.Observable;

/**
 * Helpers for gating sequences on lifecycle events ordered by an index.
 */
public final class LifecycleUtils {
    private LifecycleUtils() {
    }

    /**
     * Whether the event lies at or after the start event and before the end event.
     */
    public static <E> boolean isBetween(E event, E start, E end, Map<E, Integer> eventIndex) {
        if (event == null) {
            return false;
        }
        int index = eventIndex.get(event);
        return index >= eventIndex.get(start) && index < eventIndex.get(end);
    }

    /**
     * Passes on the source's items only while the latest lifecycle event lies between the two
     * events; items arriving outside that window are dropped.
     */
    public static <T, E> Observable<T> deliverBetween(
            Observable<T> sourceItems,
            Observable<E> lifecycle,
            E lifecycleSourceEvent,
            E lifecycleSinkEvent,
            Map<E, Integer> eventIndex) {
        Observable<Boolean> isOpen = lifecycle.map(
                event -> isBetween(event, lifecycleSourceEvent, lifecycleSinkEvent, eventIndex));
        return sourceItems
                .withLatestFrom(isOpen, Pair::create)
                .filter(itemAndOpen -> itemAndOpen.second)
                .map(itemAndOpen -> itemAndOpen.first);
    }
}
