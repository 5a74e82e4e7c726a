package org.alrilix.android.ui.screen;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;
import com.trello.rxlifecycle.FragmentEvent;
import com.trello.rxlifecycle.RxLifecycle;

import org.alrilix.android.logging.Logger;
import org.alrilix.android.rx.LifecycleUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Class which performs lifecycle bindings on Observable chains to tie them
 * to the lifecycle of a component, given an Observable of its
 * {@link ViewControllerLifecycleEvent}s.
 *
 * This class provides transformers for use on Observables.
 */
public final class LifecycleBinder {
    private static final ImmutableMap<ViewControllerLifecycleEvent, Integer> EVENT_INDEX =
        ImmutableMap.<ViewControllerLifecycleEvent, Integer>builder()
            .put(ViewControllerLifecycleEvent.ADDED, 0)
            .put(ViewControllerLifecycleEvent.ATTACHED, 1)
            .put(ViewControllerLifecycleEvent.DETACHED, 2)
            .put(ViewControllerLifecycleEvent.REMOVED, 3)
            .build();

    private final Observable<ViewControllerLifecycleEvent> mLifecycle;

    /**
     * Creates a new LifecycleBinder, using a specific lifecycle event
     * observable.
     *
     * @param lifecycle Observable to bind to.
     */
    public LifecycleBinder(Observable<ViewControllerLifecycleEvent> lifecycle) {
        mLifecycle = Preconditions.checkNotNull(lifecycle);
    }

    /**
     * Returns a new Observable transformer to use with
     * {@link Observable#compose(Observable.Transformer)}.
     */
    public <T> Observable.Transformer<T, T> bindTransformer() {
        // Created when the transformer is built, so its stack trace shows the call site that bound
        // the chain, not the asynchronous point where an error later surfaces.
        final RuntimeException traceback = new RuntimeException(
                "Helpful for tracing errors");
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(final Observable<T> observable) {
                return bind(observable)
                    .doOnError(new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Logger.e("LifecycleBinder",
                                    traceback,
                                    "adding helpful traceback to observable error");
                        }
                    });
            }
        };
    }

    /**
     * Like {@link #bindTransformer()}, but items pass only while the component is attached to the
     * window; items arriving while it is detached are dropped.
     */
    public <T> Observable.Transformer<T, T> bindWhileAttachedTransformer() {
        return observable -> LifecycleUtils.deliverBetween(
                observable.compose(this.<T>bindTransformer()),
                mLifecycle,
                ViewControllerLifecycleEvent.ATTACHED,
                ViewControllerLifecycleEvent.DETACHED,
                EVENT_INDEX);
    }

    private <T> Observable<T> bind(final Observable<T> observable) {
        Preconditions.checkNotNull(observable);
        // Ignore the first emitted lifecycle event and map the rest onto
        // FragmentEvents; REMOVED ends the binding.
        final FragmentEvent endEvent = FragmentEvent.DESTROY;
        Observable<FragmentEvent> bindUntilLifecycle = mLifecycle
                .skip(1)
                .map(new Func1<ViewControllerLifecycleEvent, FragmentEvent>() {
                    @Override
                    public FragmentEvent call(ViewControllerLifecycleEvent lifecycleEvent) {
                        switch (lifecycleEvent) {
                            case ADDED:
                                return FragmentEvent.CREATE;
                            case ATTACHED:
                                return FragmentEvent.ATTACH;
                            case DETACHED:
                                return FragmentEvent.DETACH;
                            case REMOVED:
                                // REMOVED maps to the same DESTROY value that bindUntilEvent waits
                                // for, so the bound chain completes when the component is removed.
                                // ADDED, ATTACHED and DETACHED map to other events and never end
                                // it.
                                return endEvent;
                            default:
                                // An event outside the four cases errors the lifecycle stream
                                // instead of being ignored.
                                throw new IllegalArgumentException(
                                        "Invalid ViewControllerLifecycleEvent: "
                                                + lifecycleEvent);
                        }
                    }
                });

        // Items move to the Android main thread first. bindUntilEvent then stops the chain once
        // DESTROY arrives from a lifecycle event after the first.
        return observable
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycle.bindUntilEvent(
                        bindUntilLifecycle, endEvent));
    }
}
