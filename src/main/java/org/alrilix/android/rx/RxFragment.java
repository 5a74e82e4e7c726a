package org.alrilix.android.rx;

import static com.trello.rxlifecycle.FragmentEvent.ATTACH;
import static com.trello.rxlifecycle.FragmentEvent.CREATE;
import static com.trello.rxlifecycle.FragmentEvent.CREATE_VIEW;
import static com.trello.rxlifecycle.FragmentEvent.DESTROY;
import static com.trello.rxlifecycle.FragmentEvent.DESTROY_VIEW;
import static com.trello.rxlifecycle.FragmentEvent.DETACH;
import static com.trello.rxlifecycle.FragmentEvent.PAUSE;
import static com.trello.rxlifecycle.FragmentEvent.RESUME;
import static com.trello.rxlifecycle.FragmentEvent.START;
import static com.trello.rxlifecycle.FragmentEvent.STOP;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.View;

import com.google.common.collect.ImmutableMap;
import com.trello.rxlifecycle.FragmentEvent;
import com.trello.rxlifecycle.RxLifecycle;

import rx.Observable;
import rx.android.lifecycle.LifecycleEvent;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.BehaviorSubject;

/**
 * A fragment that provides default Rx lifecycle events as well as
 * a Rx observable for receiving lifecycle events with replay.
 */
public abstract class RxFragment extends Fragment {
    /**
     * Null stands for "no event yet"; it seeds the subject so real events can be told apart from
     * the start state.
     */
    private static final FragmentEvent INITIAL_LIFECYCLE_EVENT = null;

    /**
     * Indexes that determine the highest event chronologically regardless of event ordering
     * in grouped events.
     */
    static final ImmutableMap<FragmentEvent, Integer> EVENT_INDEX = ImmutableMap.<FragmentEvent, Integer>builder()
            .put(FragmentEvent.ATTACH, 0)
            .put(FragmentEvent.CREATE, 1)
            .put(FragmentEvent.CREATE_VIEW, 2)
            .put(FragmentEvent.START, 3)
            .put(FragmentEvent.RESUME, 4)
            .put(FragmentEvent.PAUSE, 5)
            .put(FragmentEvent.STOP, 6)
            .put(FragmentEvent.DESTROY_VIEW, 7)
            .put(FragmentEvent.DESTROY, 8)
            .put(FragmentEvent.DETACH, 9)
            .build();

    /**
     * A BehaviorSubject replays its latest value, so a new subscriber first sees the current
     * lifecycle state.
     */
    private final BehaviorSubject<FragmentEvent> mLifecycleSubject = BehaviorSubject.create(INITIAL_LIFECYCLE_EVENT);
    private FragmentEvent mLastLifecycleEvent = INITIAL_LIFECYCLE_EVENT;

    /**
     * Observable of lifecycle events that replays the latest event to new subscribers.
     */
    public Observable<FragmentEvent> lifecycleWarmObservable() {
        // Real events are never null, so only the seed is dropped; once an event has fired, a new
        // subscriber receives that event first.
        return mLifecycleSubject.asObservable()
                // This sketchy filter removes the first event from the behavior subject.
                // We know that the first event from it is always INITIAL_LIFECYCLE_EVENT,
                // which we don't want to propagate.
                .filter(event -> event != INITIAL_LIFECYCLE_EVENT);
    }

    /**
     * Observable of lifecycle events that just post from the onX methods of this fragment.  The onX methods won't
     * be blocked on the consumers of this observable.
     * <p>
     * This is an implementation detail that should be consumed indirectly through other APIs provided by this
     * class.
     */
    public Observable<FragmentEvent> lifecycleHotObservable() {
        // skip(1) drops whatever is replayed on subscribe, the seed or the current real event, so
        // only later events arrive.
        return mLifecycleSubject.asObservable()
                .skip(1);
    }

    private void onLifecycleEvent(FragmentEvent event) {
        mLifecycleSubject.onNext(event);
        mLastLifecycleEvent = event;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        onLifecycleEvent(ATTACH);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onLifecycleEvent(CREATE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onLifecycleEvent(CREATE_VIEW);
    }

    @Override
    public void onStart() {
        super.onStart();
        onLifecycleEvent(START);
    }

    @Override
    public void onResume() {
        super.onResume();
        onLifecycleEvent(RESUME);
    }

    /**
     * Teardown events fire before super, so subscribers bound to them stop while the fragment is
     * still in the earlier state; setup events fire after super.
     */
    @Override
    public void onPause() {
        onLifecycleEvent(PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        onLifecycleEvent(STOP);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        onLifecycleEvent(DESTROY_VIEW);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        onLifecycleEvent(DESTROY);
        // Completing the subject here means no subscriber receives anything sent after DESTROY.
        mLifecycleSubject.onCompleted();
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        onLifecycleEvent(DETACH);
        super.onDetach();
    }

    /**
     * Useful stream for binding lifecycle events for the view to the fragment.
     */
    public <T> Observable.Transformer<T, T> bindForViewUntilFragmentDestroyedTransformer() {
        // Items reach the main thread only between CREATE_VIEW and DESTROY_VIEW, but the
        // subscription lasts until DESTROY, so it keeps delivering when the view is recreated.
        return obs -> bindUnsafe(bindForView(obs), DESTROY);
    }

    /**
     * A useful stream for binding to the view lifecyle vs. the fragment instance lifecylce.
     */
    public <T> Observable.Transformer<T, T> bindForViewUntilViewDestroyedTransformer() {
        // The subscription ends at the first DESTROY_VIEW; a recreated view needs a new
        // subscription.
        return obs -> bindUnsafe(bindForView(obs), DESTROY_VIEW);
    }


    private <T> Observable<T> bindForView(Observable<T> source) {
        // observeOn comes first, so the CREATE_VIEW/DESTROY_VIEW gate applies to items already on
        // the main thread.
        return deliverBetween(source.observeOn(AndroidSchedulers.mainThread()), CREATE_VIEW, DESTROY_VIEW);
    }

    /**
     * Binds a sequence to the lifecycle of the fragment.
     *
     * @param boundEvent the lifecycle event where the sequence is bound to
     */
    private <T> Observable<T> bindUnsafe(Observable<T> source, FragmentEvent boundEvent) {
        // The hot observable is used so only future events count; a replayed earlier event cannot
        // end the binding at once.
        return source.compose(RxLifecycle.bindUntilEvent(lifecycleHotObservable(), boundEvent));
    }

    /**
     * Binds final subscription lifecycles on the main thread while allowing upstream source
     * to not be force scheduled on the main scheduler.
     */
    public <T> Observable.Transformer<T, T> bindTransformer() {
        // Ends at DESTROY; only delivery moves to the main thread, so upstream work keeps its own
        // scheduler.
        return (observable) -> bind(observable, DESTROY);
    }

    public <T> Observable.Transformer<T, T> bindTransformer(FragmentEvent event) {
        return (observable) -> bind(observable, event);
    }

    public <T> Observable<T> bind(Observable<T> source) {
        return bind(source, DESTROY);
    }

    public <T> Observable<T> bind(Observable<T> source, LifecycleEvent boundEvent) {
        return bind(source, FragmentEvent.valueOf(boundEvent.name()));
    }

    public <T> Observable<T> bindForViewUntilFragmentDestroyed(Observable<T> source) {
        return source.compose(bindForViewUntilFragmentDestroyedTransformer());
    }

    public <T> Observable<T> bindForViewUntilViewDestroyed(Observable<T> source) {
        return source.compose(bindForViewUntilViewDestroyedTransformer());
    }

    /**
     * Whether the latest lifecycle event lies at or after start and before end.
     */
    public boolean isBetween(FragmentEvent start, FragmentEvent end) {
        return LifecycleUtils.isBetween(mLastLifecycleEvent, start, end, EVENT_INDEX);
    }

    private <T> Observable<T> bind(Observable<T> source, FragmentEvent boundEvent) {
        // Thread switch happens before the lifecycle bind, so unsubscription and delivery both run
        // on the main thread.
        return source.observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycle.bindUntilEvent(lifecycleHotObservable(), boundEvent));
    }

    /**
     * Causes the source to deliver values between two event types.
     *
     * @param lifecycleSourceEvent Lifecycle event at which delivery of source items starts.
     * @param lifecycleSinkEvent   Lifecycle event at which delivery of source items stops.
     */
    public <T> Observable<T> deliverBetween(
            Observable<T> sourceItems,
            FragmentEvent lifecycleSourceEvent,
            FragmentEvent lifecycleSinkEvent) {
        // The warm observable gives the current state at subscribe time; EVENT_INDEX orders
        // events, e.g. RESUME (4) lies after CREATE_VIEW (2) and before DESTROY_VIEW (7).
        return LifecycleUtils.deliverBetween(
                sourceItems,
                lifecycleWarmObservable(),
                lifecycleSourceEvent,
                lifecycleSinkEvent,
                EVENT_INDEX);
    }
}
