package org.alrilix.android.ui.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import org.alrilix.android.R;
import org.alrilix.android.ui.view.ViewUtils;

/**
 * A RelativeLayout which intercepts touch events when deletion mode for videos is enabled so that
 * touches outside the video rows do not produce default behavior (like navigating or playing a
 * video).
 */
public class ClickInterceptionView extends RelativeLayout {
    /**
     * Save if a down press event was received so we can exit deletion mode if a tap was received.
     */
    private boolean mReceivedDownPressInDeletionMode = false;

    /**
     * Must be set with setDeletionModeHelper before the first touch, because onInterceptTouchEvent
     * reads it without a null check.
     */
    private DeletionModeHelper mDeletionModeHelper;

    public ClickInterceptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDeletionModeHelper(DeletionModeHelper deletionModeHelper) {
        mDeletionModeHelper = deletionModeHelper;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mDeletionModeHelper.isDeletionModeEnabled()) {
            // DOWN is not intercepted, so children still receive the start of the gesture.
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                mReceivedDownPressInDeletionMode = true;
                return false;
            } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                // An UP over a video row passes through, so that row can handle the tap, for
                // example on its delete button.
                for (View view : ViewUtils.collectViewsAtPoint(this, event.getX(), event.getY())) {
                    if (view.getId() == R.id.video_row) {
                        return false;
                    }
                }

                if (mReceivedDownPressInDeletionMode) {
                    mReceivedDownPressInDeletionMode = false;
                    mDeletionModeHelper.exitDeletionMode();
                }

                // Consumes the UP so children outside video rows do not navigate or play.
                return true;
            }

            return false;
        } else {
            // Clears any DOWN recorded in deletion mode, so an UP after the mode was left
            // elsewhere does not count as a tap.
            mReceivedDownPressInDeletionMode = false;
            return false;
        }
    }
}
