package org.alrilix.android.ui.exercises;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringSystem;
import com.google.common.base.Objects;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.alrilix.android.Application;
import org.alrilix.android.R;
import org.alrilix.android.ui.utils.AnimationUtils;
import org.alrilix.android.ui.view.LinearListSpacingDecorator;

/**
 * View implementation for the exercise help content area.
 *
 * This view contains data about an exercise item relevant to aiding the
 * user in solving the current item: primarily the hints and related videos.
 */
public class ExerciseHelpView extends LinearLayout {

    /**
     * Enumeration of the different view states.
     */
    private enum ViewState {
        PROMPT_FOR_HINT,
        PROMPT_FOR_VIDEO,
        PROMPT_FOR_VIDEO_AND_HINT,
        VIDEOS_SHOWN_PROMPT_FOR_HINT,
        VIDEOS_SHOWN,
        BLANK;
    }

    /**
     * Interface definition for callback to be invoked when the user asks for a hint.
     */
    public interface OnHintRequestedListener {

        /**
         * Called when the user taps on the help prompt area to request a hint.
         */
        void onHintRequested();
    }

    private final SpringSystem mSpringSystem;
    /**
     * Present only while attached: it is created in onAttachedToWindow and destroyed in
     * onDetachedFromWindow. Any path that calls get() needs the view to be attached.
     */
    private Optional<Spring> mExpandSpring;
    private SimpleSpringListener mExpandSpringListener;

    @BindView ViewGroup mHelpPromptArea;
    @BindView TextView mHelpPromptText;
    @BindView ViewGroup mRelatedVideosArea;
    @BindView RecyclerView mRelatedVideosContainer;
    @BindView ImageView mDisclosureView;

    private final RelatedVideosAdapter mRelatedVideosAdapter;

    private String mItemId;
    private boolean mHasRelatedVideos;
    private ViewState mViewState;
    private OnHintRequestedListener mOnHintRequestedListener;

    private final Picasso mPicasso;

    /**
     * Constructor for use when inflating from a xml layout.
     */
    public ExerciseHelpView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mSpringSystem = SpringSystem.create();
        mExpandSpring = Optional.absent();
        mItemId = null;
        mHasRelatedVideos = false;
        mOnHintRequestedListener = null;
        // The application context must be this app's Application class, or the cast throws.
        mPicasso = ((Application) context.getApplicationContext()).getApplicationComponent().getPicasso();
        mRelatedVideosAdapter = new RelatedVideosAdapter(mPicasso);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this, this);

        mHelpPromptArea.setOnClickListener(view -> {
            // In the hint-prompt states a tap only notifies the listener and leaves the state as
            // it is; the move out of that state comes later, when updateData reports hasTakenHint.
            if (mViewState == ViewState.PROMPT_FOR_HINT ||
                    mViewState == ViewState.VIDEOS_SHOWN_PROMPT_FOR_HINT) {
                this.onHintRequested();
            } else {
                mViewState = this.transitionFromViewState(mViewState);
            }
        });
        LinearLayoutManager newLinearLayout = new LinearLayoutManager(this.getContext());
        newLinearLayout.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRelatedVideosContainer.setLayoutManager(newLinearLayout);
        mRelatedVideosContainer.addItemDecoration(
                LinearListSpacingDecorator.build(
                        this.getContext(), /*orientation*/
                        0,
                        R.dimen.related_videos_spacing,
                        R.dimen.related_videos_edge_spacing
                )
        );
        mRelatedVideosContainer.setAdapter(mRelatedVideosAdapter);
        mDisclosureView.setOnClickListener((view) -> {
            mViewState = this.transitionFromViewState(mViewState);
        });
        mExpandSpringListener = new SimpleSpringListener() {

            @Override
            public void onSpringUpdate(Spring spring) {
                float springValue = (float)spring.getCurrentValue();
                float disclosureProgress = 1.0f - AnimationUtils.mapValueFromRangeToRange(
                        springValue,
                        mHelpPromptArea.getHeight(),
                        mRelatedVideosArea.getHeight(),
                        0.0f,
                        1.0f
                ); // If we're collapsed disclosureProgress is 0.0, if expanded it's 1.0
                // The spring value is the videos area's downward offset in px. A value equal to
                // the area's own height is treated as collapsed.
                mRelatedVideosArea.setTranslationY(springValue);
                mDisclosureView.setRotation(disclosureProgress * 180.0f);
            }
        };
    }

    /**
     * Returns whether the related videos area is visible and not collapsed.
     */
    private boolean isRelatedVideosAreaExpanded() {
        Preconditions.checkState(mExpandSpring.isPresent());
        // The comparison is exact, so anything short of the collapsed offset counts as expanded,
        // including mid-animation values.
        return mRelatedVideosArea.getVisibility() == View.VISIBLE
                && mExpandSpring.get().getCurrentValue() != mRelatedVideosArea.getHeight();
    }

    /**
     * @return true if the related videos area is not already fully expanded, and if we have
     *         related videos to show.
     */
    public boolean canExpandVideos() {
        // mHasRelatedVideos is checked first, so with no videos this returns false without
        // touching the spring, even while detached.
        return mHasRelatedVideos && !isRelatedVideosAreaExpanded();
    }

    /**
     * Allows external trigger of the related videos to be shown.
     */
    public void transitionToExpandVideos(boolean hasHintsLeft) {
        // Does nothing until updateRelatedVideos has supplied a non-empty list.
        if (mHasRelatedVideos) {
            if (hasHintsLeft) {
                mViewState = ViewState.VIDEOS_SHOWN_PROMPT_FOR_HINT;
                initViewsForState(mViewState);
            } else {
                mViewState = ViewState.VIDEOS_SHOWN;
                initViewsForState(mViewState);
            }
        }
    }

    /**
     * Updates the hint content of the component.
     */
    public void updateData(
            String newItemId,
            boolean hasTakenHint,
            boolean hasHintsLeft,
            OnHintRequestedListener onHintRequestedListener) {
        // newItemId must not be null. The same ID sent again never resets the state; it can only
        // advance a hint prompt. mHasRelatedVideos is read here, so updateRelatedVideos has to run
        // before this for a new item.
        if (!Objects.equal(mItemId, Preconditions.checkNotNull(newItemId))) {
            // If we have new relevant data, then we should set the initial state
            // based on the current prompt conditions.
            if (hasTakenHint) {
                if (mHasRelatedVideos) {
                    mViewState = ViewState.VIDEOS_SHOWN;
                } else {
                    mViewState = ViewState.BLANK;
                }
            } else if (hasHintsLeft && mHasRelatedVideos) {
                mViewState = ViewState.PROMPT_FOR_VIDEO_AND_HINT;
            } else if (mHasRelatedVideos) {
                mViewState = ViewState.PROMPT_FOR_VIDEO;
            } else if (hasHintsLeft) {
                mViewState = ViewState.PROMPT_FOR_HINT;
            } else {
                mViewState = ViewState.BLANK;
            }
            mItemId = newItemId;
            initViewsForState(mViewState);
        // Otherwise, we need to watch for when we need to transition to
        // a new state after having taken a hint.
        } else if (hasTakenHint) {
            if (mViewState == ViewState.VIDEOS_SHOWN_PROMPT_FOR_HINT ||
                    mViewState == ViewState.PROMPT_FOR_HINT) {
                // PROMPT_FOR_HINT goes to BLANK, and VIDEOS_SHOWN_PROMPT_FOR_HINT collapses the
                // videos and goes to VIDEOS_SHOWN.
                mViewState = this.transitionFromViewState(mViewState);
            }
        }
        // The listener is checked last, so a null listener throws only after the state above has
        // already been applied.
        mOnHintRequestedListener = Preconditions.checkNotNull(onHintRequestedListener);
    }

    /**
     * Allows transitions from a specified viewState to the next state, depending on whether
     * the related videos are expanded, collapsed, or not shown.
     *
     * @return The next viewState for the class (unless the viewState is not expected).
     */
    private ViewState transitionFromViewState(ViewState viewState) {
        // Each case both changes the views and returns the next state; callers must store the
        // result in mViewState. BLANK maps to itself.
        switch (viewState) {
            case PROMPT_FOR_HINT:
                mHelpPromptArea.setVisibility(View.GONE);
                mRelatedVideosArea.setVisibility(View.GONE);
                viewState = ViewState.BLANK;
                break;
            case PROMPT_FOR_VIDEO:
                this.expandRelatedVideos(true);
                // INVISIBLE keeps the prompt's height in layout, and that height is the resting
                // offset of the expanded videos area.
                mHelpPromptArea.setVisibility(View.INVISIBLE);
                viewState = ViewState.VIDEOS_SHOWN;
                break;
            case PROMPT_FOR_VIDEO_AND_HINT:
                this.expandRelatedVideos(false);
                mHelpPromptArea.setVisibility(View.VISIBLE);
                mHelpPromptText.setText(this.formatHelpText(ViewState.VIDEOS_SHOWN_PROMPT_FOR_HINT));
                viewState = ViewState.VIDEOS_SHOWN_PROMPT_FOR_HINT;
                break;
            case VIDEOS_SHOWN_PROMPT_FOR_HINT:
                this.collapseRelatedVideos();
                mHelpPromptArea.setVisibility(View.INVISIBLE);
                viewState = ViewState.VIDEOS_SHOWN;
                break;
            case VIDEOS_SHOWN:
                if (this.isRelatedVideosAreaExpanded()) {
                    this.collapseRelatedVideos();
                } else {
                    this.expandRelatedVideos(true);

                }
                viewState = ViewState.VIDEOS_SHOWN;
                break;
            case BLANK:
               viewState = ViewState.BLANK;
               break;
            default:
                throw new IllegalStateException("Unexpected view state: " + viewState);
        }
        return viewState;
    }

    /**
     * Helper method to ensure that the content views are correctly rendered and
     * laid out for the specified viewState.
     */
    private void initViewsForState(ViewState viewState) {
        switch (viewState) {
            case PROMPT_FOR_HINT:
                mHelpPromptArea.setVisibility(View.VISIBLE);
                mHelpPromptText.setText(this.formatHelpText(viewState));
                break;
            case PROMPT_FOR_VIDEO_AND_HINT:
            case PROMPT_FOR_VIDEO:
                // INVISIBLE keeps the videos area measured, because expandRelatedVideos reads its
                // height as the spring's starting offset.
                mRelatedVideosArea.setVisibility(View.INVISIBLE);
                mHelpPromptArea.setVisibility(View.VISIBLE);
                mHelpPromptText.setText(this.formatHelpText(viewState));
                break;
            case VIDEOS_SHOWN_PROMPT_FOR_HINT:
                mRelatedVideosArea.setVisibility(View.VISIBLE);
                mDisclosureView.setVisibility(View.INVISIBLE);
                mHelpPromptArea.setVisibility(View.VISIBLE);
                mHelpPromptText.setText(this.formatHelpText(viewState));
                break;
            case VIDEOS_SHOWN:
                mRelatedVideosArea.setVisibility(View.VISIBLE);
                mDisclosureView.setVisibility(View.VISIBLE);
                // Snaps straight to the expanded offset with no animation. get() throws if the
                // view is not attached.
                mExpandSpring.get()
                        .setCurrentValue((double)mHelpPromptArea.getHeight())
                        .setAtRest();
                mHelpPromptArea.setVisibility(View.INVISIBLE);
                break;
            case BLANK:
                mHelpPromptArea.setVisibility(View.GONE);
                mRelatedVideosArea.setVisibility(View.GONE);
                break;
            default:
                throw new IllegalStateException("Unexpected view state: " + viewState);
        }
    }

    /**
     * Formats the help text string according to the given state.
     */
    private String formatHelpText(ViewState viewState) {
        String outputString = "";
        String helpTemplateString = this
                .getResources()
                .getString(2131230940);
        String promptForHintString = this
                .getResources()
                .getString(2131230924);
        // The template takes two string arguments. There is no text for VIDEOS_SHOWN or BLANK
        // because the prompt is hidden in those states.
        switch (viewState) {
            case PROMPT_FOR_VIDEO:
                outputString = String.format(helpTemplateString,
                        promptForHintString,
                        this.getResources().getString(2131230965));
                break;
            case VIDEOS_SHOWN_PROMPT_FOR_HINT:
            case PROMPT_FOR_HINT:
                outputString = String.format(helpTemplateString,
                        promptForHintString,
                        this.getResources().getString(2131230963));
                break;
            case PROMPT_FOR_VIDEO_AND_HINT:
                outputString = String.format(helpTemplateString,
                        promptForHintString,
                        this.getResources().getString(2131230966));
                break;
            case VIDEOS_SHOWN:
            case BLANK:
                throw new IllegalStateException("Help prompt area should not be visible");
            default:
                throw new IllegalStateException("Unexpected view state: " + viewState);
        }
        return outputString;
    }

    /**
     * Helper method to expand the related videos area in accordance with the current expand
     * spring values and view state.
     */
    private void expandRelatedVideos(boolean shouldShowDisclosure) {
        Preconditions.checkState(mExpandSpring.isPresent());
        mDisclosureView.setVisibility(shouldShowDisclosure ? View.VISIBLE : View.INVISIBLE);
        mDisclosureView.setContentDescription(
                this.getResources().getString(2131230995));
        // Every expansion starts from the fully collapsed offset, even if a previous animation is
        // still running.
        mExpandSpring.get()
                .setCurrentValue((double)mRelatedVideosArea.getHeight())
                .setAtRest();
        mRelatedVideosArea.setVisibility(View.VISIBLE);
        // mViewState still holds the state before the transition, because callers assign the
        // result only afterwards. From PROMPT_FOR_VIDEO_AND_HINT the area slides to 0; otherwise
        // it stops at the prompt's height.
        if (mViewState == ViewState.PROMPT_FOR_VIDEO_AND_HINT) {
            mExpandSpring.get().setEndValue(0.0);
        } else {
            mExpandSpring.get().setEndValue((double)mHelpPromptArea.getHeight());
        }
    }

    /**
     * Collapses the related videos area.
     */
    private void collapseRelatedVideos() {
        Preconditions.checkState(mExpandSpring.isPresent());
        mDisclosureView.setContentDescription(
                this.getResources().getString(2131231130));
        // Targets the area's own height, the same value isRelatedVideosAreaExpanded treats as
        // collapsed.
        mExpandSpring.get().setEndValue((double)mRelatedVideosArea.getHeight());
        mDisclosureView.setVisibility(View.VISIBLE);
    }

    /**
     * Notifies the listener, if any, that a hint was requested.
     */
    private void onHintRequested() {
        if (mOnHintRequestedListener != null) {
            mOnHintRequestedListener.onHintRequested();
        }
    }

    /**
     * Allows external updating of the list of related videos for display in the view.
     */
    public void updateRelatedVideos(List<VideoWithPreviewData> relatedVideoList) {
        mRelatedVideosAdapter.updateList(relatedVideoList);
        // Only sets the flag. The current state stays as it is until the next updateData with a
        // new item or a transitionToExpandVideos call; an empty list clears the flag.
        mHasRelatedVideos = !relatedVideoList.isEmpty();
    }

    /**
     * Sets up the help view for display on screen: creates the animation Spring.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new spring is made on every attach, and the same listener is reused.
        mExpandSpring = Optional.of(mSpringSystem.createSpring());
        mExpandSpring.get().addListener(mExpandSpringListener);
        mExpandSpring.get().setOvershootClampingEnabled(true);
    }

    /**
     * Tears down the help view after display: removes the spring's listeners and
     * destroys the animation Spring.
     * !Important!: animation springs should be re-created in onAttachedToWindow
     * on each call if they're needed in the future.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (mExpandSpring.isPresent()) {
            mExpandSpring.get().removeAllListeners();
            mExpandSpring.get().destroy();
            // Cleared so that a destroyed spring is never reused; later spring calls fail their
            // checks until the view is attached again.
            mExpandSpring = Optional.absent();
        }
        super.onDetachedFromWindow();
    }

}
