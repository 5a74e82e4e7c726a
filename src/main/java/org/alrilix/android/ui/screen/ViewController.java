/*
 * Wraps one inflated layout as a screen and reports its lifecycle as a stream of events. The
 * constructor inflates the view, binds ButterKnife fields and listens for window attach and
 * detach. Those callbacks publish ATTACHED and DETACHED and call the onAttach and onDetach hooks.
 * Hosts add the view with addViewTo or attachViewTo and take it out with removeViewFrom. Removal
 * ends in removeAndDestroy, which runs onDestroy, publishes REMOVED and completes the stream.
 */
package org.alrilix.android.ui.screen;

import static com.google.common.base.Preconditions.checkNotNull;
import static com.google.common.base.Preconditions.checkState;

import android.content.Context;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import rx.subjects.BehaviorSubject;

/**
 * Base class for a screen backed by an inflated view, publishing its lifecycle events.
 */
public abstract class ViewController {
    protected final View mView;
    /**
     * A BehaviorSubject replays the latest event to each new subscriber, so a late subscriber
     * still learns the current state; once onCompleted has run it emits nothing more.
     */
    final BehaviorSubject<ViewControllerLifecycleEvent> mLifecycle = BehaviorSubject.create();
    protected final LifecycleBinder mLifecycleBinder;
    /**
     * Set only by removeViewFrom while the view is attached, so that destruction waits for the
     * detach callback.
     */
    boolean mPendingDestroy = false;
    private final OnFinishHandler mOnFinishHandler;
    private final Unbinder mUnbinder;
    private final View.OnAttachStateChangeListener mAttachStateListener =
        new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                mLifecycle.onNext(ViewControllerLifecycleEvent.ATTACHED);
                onAttach();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                mLifecycle.onNext(ViewControllerLifecycleEvent.DETACHED);
                onDetach();
                // Destruction deferred by removeViewFrom happens here, after subclasses have run
                // onDetach.
                if (mPendingDestroy) {
                    removeAndDestroy();
                }
            }
        };

    public ViewController(Context context, OnFinishHandler onFinishHandler) {
        mOnFinishHandler = checkNotNull(onFinishHandler);
        mLifecycleBinder = new LifecycleBinder(mLifecycle);
        // inflateView and getLayoutId run inside this superclass constructor, before subclass
        // fields are assigned, so overrides must not rely on those fields.
        mView = inflateView(checkNotNull(context));
        mUnbinder = ButterKnife.bind(this, mView);

        mView.addOnAttachStateChangeListener(mAttachStateListener);
    }

    protected View inflateView(Context context) {
        // Inflating with no parent and attachToRoot false returns the layout root unattached; the
        // host adds it later.
        return LayoutInflater.from(context).inflate(getLayoutId(), null, false);
    }

    public void addViewTo(final ViewGroup parent) {
        mLifecycle.onNext(ViewControllerLifecycleEvent.ADDED);
        parent.addView(mView);
    }

    public void attachViewTo(ViewGroup parent) {
        // Unlike addViewTo, this publishes no ADDED event.
        checkState(!ViewCompat.isAttachedToWindow(mView));
        parent.addView(mView);
    }

    public void detachViewFrom(ViewGroup parent) {
        checkState(ViewCompat.isAttachedToWindow(mView));
        parent.removeView(mView);
    }

    /**
     * Removes the view from the parent and then triggers destruction.
     *
     * If the view is currently attached, this will occur once onDetach is called.
     */
    public void removeViewFrom(ViewGroup parent) {
        checkState(
            !mPendingDestroy,
            "ViewController already marked for destruction");

        // The flag is set before removeView because removing an attached view fires the detach
        // callback, and that callback checks the flag.
        if (ViewCompat.isAttachedToWindow(mView)) {
            mPendingDestroy = true;
            parent.removeView(mView);
        } else {
            parent.removeView(mView);
            removeAndDestroy();
        }
    }

    protected abstract int getLayoutId();

    protected void onAttach() {}

    protected void onDetach() {}

    /**
     * Only views that have ids are stored in the returned array, keyed by id.
     */
    public SparseArray<Parcelable> getSavedState() {
        SparseArray<Parcelable> state = new SparseArray<>();
        mView.saveHierarchyState(state);
        return state;
    }

    public void restoreSavedState(SparseArray<Parcelable> state) {
        mView.restoreHierarchyState(state);
    }

    void removeAndDestroy() {
        onDestroy();
        mLifecycle.onNext(ViewControllerLifecycleEvent.REMOVED);
        mLifecycle.onCompleted();
        // With the listener removed, any later attach or detach of the view publishes nothing
        // further.
        mView.removeOnAttachStateChangeListener(mAttachStateListener);
    }

    protected void onDestroy() {
        // An override that skips super leaves the ButterKnife bindings in place.
        mUnbinder.unbind();
    }

    /**
     * Asks the host to close this screen.
     */
    protected void finish() {
        mOnFinishHandler.onFinish();
    }

    /**
     * Called when the screen is done and should be closed.
     */
    public interface OnFinishHandler {
        void onFinish();
    }
}
