package org.alrilix.android.rx;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.trello.rxlifecycle.ActivityEvent;
import com.trello.rxlifecycle.RxLifecycle;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.BehaviorSubject;

/**
 * An activity that publishes its lifecycle events and binds sequences to its lifetime.
 */
public abstract class RxActionBarActivity extends AppCompatActivity {
    /**
     * Replays the latest event, so a late subscriber first sees the current state.
     */
    private final BehaviorSubject<ActivityEvent> mLifecycleSubject = BehaviorSubject.create();

    public Observable<ActivityEvent> lifecycle() {
        return mLifecycleSubject.asObservable();
    }

    /**
     * Delivers the source's items on the main thread until this activity is destroyed.
     */
    public <T> Observable<T> bind(Observable<T> source) {
        return source.observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycle.bindUntilEvent(mLifecycleSubject, ActivityEvent.DESTROY));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLifecycleSubject.onNext(ActivityEvent.CREATE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mLifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mLifecycleSubject.onNext(ActivityEvent.RESUME);
    }

    /**
     * Teardown events come before super, so bound sequences stop while the activity is still in the
     * earlier state.
     */
    @Override
    protected void onPause() {
        mLifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        mLifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mLifecycleSubject.onNext(ActivityEvent.DESTROY);
        super.onDestroy();
    }
}
