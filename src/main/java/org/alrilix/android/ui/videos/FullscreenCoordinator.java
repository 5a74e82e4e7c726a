package org.alrilix.android.ui.videos;

import android.view.View;
import android.view.ViewGroup;

import com.google.common.base.Preconditions;

import java.io.Closeable;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * Given two child views within a host view group, ensures that target is aligned either
 * to the host's bounds or the anchors bounds, depending on whether or not fullscreen is enabled.
 * <p/>
 * This is performed using absolute positioning through the target's margins.
 * <p/>
 * Usage:
 * FullscreenCoordinator coordinator = new FullscreenCoordinator(host, anchor, target, false);
 * ... time passes ...
 * coordinator.setFullscreenEnabled(true);
 */
public class FullscreenCoordinator implements View.OnLayoutChangeListener, Closeable  {

    private final ViewGroup mHost;
    private final View mAnchor;
    private final View mTarget;
    private final BehaviorSubject<Boolean> mFullscreenSubject;

    public FullscreenCoordinator(
            ViewGroup host,
            View anchor,
            View target,
            boolean isFullscreenEnabled) {
        mHost = Preconditions.checkNotNull(host);
        mAnchor = Preconditions.checkNotNull(anchor);
        mTarget = Preconditions.checkNotNull(target);
        // Seeded with the initial value, so isFullscreenEnabled works immediately.
        mFullscreenSubject = BehaviorSubject.create(isFullscreenEnabled);

        // Always update the target layout when transitioning into or out of
        // fullscreen mode, or the host or anchor change size.
        host.addOnLayoutChangeListener(this);
        // Both views report layout changes; onLayoutChange decides which one matters for the
        // current mode.
        mAnchor.addOnLayoutChangeListener(this);
        // Subscribing replays the seed, so the target is laid out once here. The identical onNext
        // below is dropped by distinctUntilChanged.
        mFullscreenSubject.distinctUntilChanged().subscribe(this::updateTargetLayout);

        // Emit the initial value to the fullscreen subject
        mFullscreenSubject.onNext(isFullscreenEnabled);
    }

    /**
     * @return an observable that emits whether or not fullscreen is enabled
     */
    public Observable<Boolean> getFullscreenObservable() {
        return mFullscreenSubject.distinctUntilChanged();
    }

    @Override
    public void close() {
        // After completion, isFullscreenEnabled throws NoSuchElementException, because first()
        // finds no value.
        mHost.removeOnLayoutChangeListener(this);
        mAnchor.removeOnLayoutChangeListener(this);
        mFullscreenSubject.onCompleted();
    }

    public boolean isFullscreenEnabled() {
        return mFullscreenSubject.toBlocking().first();
    }

    public void setFullscreenEnabled(boolean enabled) {
        mFullscreenSubject.onNext(enabled);
    }

    @Override
    public void onLayoutChange(
            View view,
            int left, int top, int right, int bottom,
            int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // If fullscreen and the host changed, update the target to fit the full host.
        // If not fullscreen and the anchor changed, update the target to fit the anchor.
        // If the layout has not changed, there's no need to update the target layout.

        boolean isFullscreen = isFullscreenEnabled();
        // In fullscreen, only host changes affect the target.
        if (isFullscreen && view != mHost) {
            return;
        }

        // Embedded, only anchor changes affect the target.
        if (!isFullscreen && view != mAnchor) {
            return;
        }

        // Calls with unchanged bounds do not touch the target.
        if (left != oldLeft
                || right != oldRight
                || top != oldTop
                || bottom != oldBottom) {
            updateTargetLayout(isFullscreen);
        }
    }

    private void updateTargetLayout(boolean isFullscreen) {
        if (isFullscreen) {
            layoutTargetToFullScreen();
        } else {
            layoutTargetToEmbedded();
        }

        mTarget.requestLayout();
    }

    private void layoutTargetToEmbedded() {
        // The target's layout params must be MarginLayoutParams, or this cast throws
        // ClassCastException.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mTarget.getLayoutParams();
        params.width = mAnchor.getWidth();
        params.height = mAnchor.getHeight();
        // The anchor's left and top are relative to its parent, so the target lines up only when
        // both views share that parent.
        params.leftMargin = mAnchor.getLeft();
        params.topMargin = mAnchor.getTop();
        mTarget.setLayoutParams(params);
    }

    private void layoutTargetToFullScreen() {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mTarget.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.leftMargin = 0;
        params.topMargin = 0;
        mTarget.setLayoutParams(params);
    }
}
