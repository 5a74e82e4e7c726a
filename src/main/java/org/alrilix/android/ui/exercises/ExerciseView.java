/*
 * Hosts one exercise problem: a WebView inserted at runtime, a help area that floats just below
 * the problem content, a check-answer button, task progress views and a feedback tooltip overlay.
 * Callers insert the WebView with its controller, set the device type and problem view controller,
 * and then push each new state through updateExerciseTaskData. That call rebuilds the criteria
 * text, button listener, help area and feedback by comparing the new problem state with the one
 * stored from the previous update. Scroll events from the WebView move the help area, and touches
 * that start over the help area are forwarded into the WebView with shifted coordinates. When the
 * item id changes, a bitmap snapshot of the old content slides out while the WebView and help area
 * slide in.
 */
package org.alrilix.android.ui.exercises;

import static android.view.MotionEvent.ACTION_CANCEL;
import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_UP;
import static com.google.common.base.Optional.absent;
import static com.google.common.base.Optional.of;
import static com.google.common.base.Preconditions.checkNotNull;
import static com.google.common.base.Preconditions.checkState;
import static org.alrilix.core.exercises.models.ExerciseProblemStatus.ANSWERABLE;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.common.base.Objects;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.alrilix.android.R;
import org.alrilix.android.ui.view.ScrollAxis;
import org.alrilix.android.ui.view.ScrollDetector;
import org.alrilix.android.ui.view.TouchUtils;
import org.alrilix.android.ui.view.ViewUtils;
import org.alrilix.core.exceptions.BaseRuntimeException;
import org.alrilix.core.exercises.models.CheckResult;
import org.alrilix.core.exercises.models.ExerciseInput;
import org.alrilix.core.exercises.models.ExerciseProblemState;
import org.alrilix.core.exercises.models.ExerciseProblemStatus;
import org.alrilix.core.exercises.models.ProblemResult;
import org.alrilix.core.tasks.models.CompletionCriteriaType;
import org.alrilix.core.tasks.models.ExerciseTask;
import org.alrilix.core.tasks.models.ExerciseTaskCompletionCriteria;
import org.alrilix.core.util.DeviceSizeInfo;
import org.alrilix.core.util.DeviceSizeInfo.DeviceType;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

/**
 * Composite view for interacting with an exercise problem.
 */
public class ExerciseView extends LinearLayout {
    /**
     * Shared by the snapshot, help area and WebView slides, so the three move with the same easing
     * curve.
     */
    private final static TimeInterpolator ANIMATION_INTERPOLATOR =
            new FastOutSlowInInterpolator();

    /**
     * Its right edge bounds the touch zone that starts the stretch animation. Its width limits the
     * criteria text and is passed to the expanded progress view as its collapsed width.
     */
    @BindView View mCollapsedTaskProgressView;
    @BindView TextView mCriteriaTextView;
    @BindView ExerciseTaskProgressView mExpandedTaskProgressView;
    @BindView CheckAnswerButton mCheckAnswerButton;
    @BindView ExerciseFeedbackOverlay mFeedbackOverlay;
    @BindView TextView mSendFeedbackLink;
    @BindView ImageView mSnapshotView;
    @BindView ViewGroup mWebViewContainer;
    @BindView ExerciseHelpView mHelpArea;
    @BindView View mBottomBarControls;
    @BindView View mSendFeedback;

    // Initialized upon binding and setting the WebView.
    private Optional<ExerciseWebViewController> mWebViewControllerOptional =
            absent();
    /**
     * Must be present before updateProblemData or expandAllHints, which throw
     * IllegalStateException otherwise. While it is absent, dismissFauxSoftKeypadIfVisible returns
     * false.
     */
    private Optional<ProblemViewController> mProblemViewControllerOptional =
            absent();
    /**
     * Filled once, from insertWebView through setScroller. Its scroll Y positions the help area,
     * and help-area touches are forwarded to it.
     */
    private Optional<ObservableScroller> mScroller = absent();

    /**
     * Starts out holding absent(); onDestroy completes it.
     */
    private final BehaviorSubject<Optional<ExerciseInput>> mFocusedInputSubject =
            BehaviorSubject.create(absent());

    // Set when the problem content is sized.
    private int mProblemContentHeight = 0;
    /**
     * Stays null until setDeviceType is called. While it is null, updateHelpAreaOffset and
     * updateProblemData fail with NullPointerException.
     */
    private DeviceType mDeviceType = null;
    /**
     * Read when the feedback link is tapped, not when the listener is registered, so a later
     * setSendFeedbackCallback still takes effect.
     */
    private Action1<String> mSendFeedbackCallback = null;
    /**
     * Copied from isExpandable() on each task update. When it is false the animator still runs,
     * but its update listener changes nothing.
     */
    private boolean mShouldAnimateButtons = false;
    /**
     * Pointer index of the ACTION_DOWN that started the stretch. Only an ACTION_UP carrying the
     * same index reverses the animation.
     */
    private Optional<Integer> mAnimationActionIndex = absent();
    /**
     * Reused across snapshots while its size matches the container's measured size. It is recycled
     * when that size changes and in onDestroy.
     */
    private Optional<Bitmap> mSnapshotBitmap = absent();
    /**
     * Besides being the snapshot source, it is the target of the scrollTo that runs after all
     * hints are expanded.
     */
    private Optional<ObservableWebView> mWebView = absent();
    /**
     * The state from the previous update. updateProblemData reads it to detect an item change, and
     * maybeShowProblemFeedback compares against it and then replaces it.
     */
    private Optional<ExerciseProblemState> mProblemStateOptional = absent();
    /**
     * Guards the layout listener so ensureHelpAreaInitialized registers it only once.
     */
    private boolean mIsHelpAreaInitialized = false;
    /**
     * Replaced on every problem update, according to the completion criteria type.
     */
    private ExerciseFeedbackHandler mFeedbackHandler;

    // Help area scrolling-related fields.
    private final ScrollDetector mScrollDetector = new ScrollDetector(getContext(), ScrollAxis.VERTICAL);
    /**
     * True from an ACTION_DOWN that lands in the help area until the scroll ends or a later down
     * lands elsewhere. While it is true, events are forwarded to the WebView.
     */
    private boolean mIsGestureActiveInHelpArea = false;
    /**
     * Set once the scroll detector claims the gesture. onTouchEvent clears both gesture flags on
     * the following UP or CANCEL.
     */
    private boolean mIsScrollingActiveInHelpArea = false;
    /**
     * Offset of the scroller relative to this view, captured at ACTION_DOWN. It is added to event
     * coordinates before an event is forwarded into the WebView.
     */
    private float mWebViewOffsetX;
    private float mWebViewOffsetY;

    /**
     * Animates the bottom bar controls while the progress view is being touched.
     */
    private final ValueAnimator mBottomBarControlsAnimator =
            ValueAnimator.ofFloat(0.0f /* start offset */, 1.0f /* end offset*/);

    /**
     * Resolved during field initialization in the constructor. The bottom padding handed to the
     * WebView controller adds this margin to the help area height.
     */
    private final int mHelpAreaTopMargin =
            getResources().getDimensionPixelSize(R.dimen.exercise_help_area_top_margin);

    /**
     * The update listener is attached once, here, and the same animator is started, reversed and
     * cancelled by the progress view's touch listener.
     */
    public ExerciseView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // p runs from 0 to 1. At p = 0.5 the spacing multiplier is 0.5 and the button is half
        // transparent, so the button fades out as the progress view stretches, and fades back in
        // on reverse.
        mBottomBarControlsAnimator.addUpdateListener(valueAnimator -> {
            if (mShouldAnimateButtons) {
                float p = (float) valueAnimator.getAnimatedValue();
                mExpandedTaskProgressView.updateSpacingMultiplier(p);
                mCheckAnswerButton.setAlpha(1f - p);
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binds the @BindView fields. Every later use of those views depends on this having run.
        ButterKnife.bind(this, this);

        mHelpArea.setClickable(true);

        // Passes the callback field as it stands at click time, which may still be null if
        // setSendFeedbackCallback was never called.
        mSendFeedbackLink.setOnClickListener(view -> {
            ExerciseUserFeedbackModal.showSendFeedbackModal(getContext(), mSendFeedbackCallback);
        });

        // Move the bottom bar controls down further than they need to be, so that we can animate
        // it upwards on the initial exercise view.
        mBottomBarControls.setTranslationY(getResources().getDimensionPixelSize(R.dimen.exercises_check_answer_height));

        // Returning true on ACTION_DOWN claims the gesture, so the later UP or CANCEL events of
        // that gesture reach this listener as well.
        mExpandedTaskProgressView.setOnTouchListener((view, motionEvent) -> {
            boolean result = false;

            // Only a touch that lands left of the collapsed view's right edge starts the stretch.
            // Touches further right return false and are not handled here.
            if (motionEvent.getAction() == ACTION_DOWN && motionEvent.getX() < mCollapsedTaskProgressView.getRight()) {
                // only stretch the layout if the gesture started in the more compressed view of the progress indicators
                mAnimationActionIndex = Optional.of(motionEvent.getActionIndex());
                mBottomBarControlsAnimator.start();
                result = true;
            } else if (	motionEvent.getAction() == ACTION_UP &&
                    mAnimationActionIndex.isPresent() &&
                    mAnimationActionIndex.get() == motionEvent.getActionIndex()) {

                // only unstretch if the first pointer goes up
                mAnimationActionIndex = Optional.absent();
                mBottomBarControlsAnimator.reverse();
                result = true;
            } else if (motionEvent.getAction() == ACTION_CANCEL) {
                // cancelled interaction
                mAnimationActionIndex = Optional.absent();
                // Cancelling leaves the views at whatever value was last applied, so spacing and
                // alpha are reset directly to their unstretched values.
                mBottomBarControlsAnimator.cancel();
                mExpandedTaskProgressView.updateSpacingMultiplier(0);
                mCheckAnswerButton.setAlpha(1);
                result = true;
            }

            return result;
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Restores the listener that onDetachedFromWindow cleared. On a first attach before
        // insertWebView the scroller is absent, and setScroller registers the listener later.
        if (mScroller.isPresent()) {
            mScroller.get().setOnScrollListener((left, top) -> updateHelpAreaOffset(top));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Remove the scroll listener in case it leaks anything on the way out.
        if (mScroller.isPresent()) {
            mScroller.get().clearOnScrollListener();
        }

        // Stops a running stretch animation so its listener no longer updates views after detach.
        mBottomBarControlsAnimator.cancel();
        super.onDetachedFromWindow();
    }

    /**
     * Sets the scroller whose scrolling moves the help area. May only be called once.
     * @param scroller
     */
    private void setScroller(ObservableScroller scroller) {
        // A second call throws IllegalStateException, so one WebView scroller serves the whole
        // life of the view.
        Preconditions.checkState(!mScroller.isPresent(), "Scroller can only be set once");
        mScroller = Optional.of(scroller);
        mScroller.get().setOnScrollListener((left, top) -> updateHelpAreaOffset(top));
    }

    public void setSendFeedbackCallback(Action1<String> sendFeedbackCallback) {
        // Rejects null with a NullPointerException.
        this.mSendFeedbackCallback = checkNotNull(sendFeedbackCallback);
    }

    // Returns true if the focused input could be blurred, false otherwise.
    public boolean dismissFauxSoftKeypadIfVisible(String itemId, String inputId) {
        // Without a controller there is no input to blur.
        if (!mProblemViewControllerOptional.isPresent()) {
            return false;
        }

        // Blurring the focused input dismisses the faux soft keypad.
        mProblemViewControllerOptional.get()
                .blurFocusedInput(itemId, inputId)
                .subscribe();

        // Reports true once the blur has been requested; the Observable is subscribed but its
        // completion is not awaited.
        return true;
    }

    private void updateHelpAreaOffset(int contentScrollTop) {
        // Throws NullPointerException if setDeviceType has not yet been called.
        checkNotNull(mDeviceType, "Need to know device type here to know how to scroll help area.");

        if (mProblemContentHeight > 0) {
            // For example, content height 1200, scroll top 300 and a help area 200 tall give 900
            // and a translation of 700. While the content height is still 0 the help area is left
            // where it is.
            int rightBelowProblemY = mProblemContentHeight - contentScrollTop;

            // Keep the help area positioned right below the scrolled problem content.
            mHelpArea.setTranslationY(rightBelowProblemY - mHelpArea.getMeasuredHeight());
        }
    }

    public void setProblemContentHeight(int contentHeight) {
        // insertWebView must come first, since it is what creates the scroller.
        Preconditions.checkState(mScroller.isPresent(),
                "Cannot set content height before scroller is set up");

        // onFinishInflate pushes the bar down by the check-answer height, so a translation of
        // exactly 0 means it has already been revealed.
        boolean isBottomBarExpanded = mBottomBarControls.getTranslationY() == 0.f;

        // Reveal the bottom bar once the content has been sized.
        if (contentHeight > 0 && !isBottomBarExpanded) {
            // The first positive content height slides the bar up into view. A height of 0 leaves
            // it hidden.
            mBottomBarControls.animate()
                    .translationY(0f)
                    .start();
        }

        mProblemContentHeight = contentHeight;
        // Reapplies the help area position for the new height at the current scroll position.
        updateHelpAreaOffset(mScroller.get().getScrollY());
    }

    /**
     * Sets the {@link ProblemViewController} that is used to update the problem view.
     * @param problemViewController
     */
    public void setProblemViewController(ProblemViewController problemViewController) {
        // Replaces any earlier controller. The button and help-area listeners capture the
        // controller passed at their last update, while the incorrect-feedback actions read this
        // field when they run.
        mProblemViewControllerOptional = Optional.of(problemViewController);
    }

    public void setDeviceType(DeviceType deviceType) {
        mDeviceType = checkNotNull(deviceType);
    }

    private void updateProblemData(ExerciseProblemState problemState,
                                   ExerciseTaskCompletionCriteria completionCriteria,
                                   List<ProblemResult> problemResultHistory) {
        checkState(
                mProblemViewControllerOptional.isPresent(),
                "Problem data should not be updated until the ProblemViewController has been set.");
        checkNotNull(mDeviceType, "Need device type to toggle visibility of 'Send feedback' link.");

        // N_DONE criteria get a DoNFeedbackHandler; every other type gets the default handler.
        if (completionCriteria.getType().equals(CompletionCriteriaType.N_DONE)) {
            mFeedbackHandler = new DoNFeedbackHandler();
        } else {
            mFeedbackHandler = new DefaultExerciseFeedbackHandler();
        }

        String currentItemId = problemState.itemId();

        // Prepare for animation if the perseus item has changed.
        if (mProblemStateOptional.isPresent() &&
                !mProblemStateOptional.get().itemId().equals(currentItemId)) {
            setupSnapshotAnimation();
        }

        ProblemViewController problemViewController = mProblemViewControllerOptional.get();
        // A focused input hides the help area and the feedback link for this update.
        boolean isInputFocused = problemState.focusedInput().isPresent();

        // These steps must run before maybeShowProblemFeedback, because it overwrites the stored
        // previous state that the snapshot check above relies on.
        updateCriteriaText(completionCriteria, problemResultHistory);
        updateCheckAnswerButton(problemViewController, problemState, currentItemId);
        updateHelpArea(problemViewController, problemState, currentItemId, isInputFocused);
        updateSendFeedbackLink(isInputFocused, mDeviceType);

        // Show / hide the respective feedback mechanisms.
        maybeShowProblemFeedback(problemState, completionCriteria, problemResultHistory);

        // Animate in any pending Perseus item change.
        maybeFlushSnapshotAnimation();
    }

    /**
     * Prepares to animate from the current Perseus item to the next.
     * Stores a screenshot in mSnapshotView.
     * Sets initial translations so the snapshot can animate out and the WebView in.
     */
    private void setupSnapshotAnimation() {
        // Throws if the previous snapshot is still visible, for example when the item changes
        // again before the slide-in finishes and hides it.
        checkState(mWebView.isPresent(), "Unexpectedly trying to snapshot with no WebView");
        checkState(mSnapshotView.getVisibility() == GONE, "Unexpectedly trying to snapshot with existing snapshot visible");

        // Drops the cached bitmap first if the container has been resized since it was created.
        validateExistingSnapshotBitmap();
        if (!mSnapshotBitmap.isPresent()) {
            // Sized to the container's measured width and height. The same bitmap is attached to
            // the snapshot view once and then redrawn in place.
            Bitmap bitmap = Bitmap.createBitmap(mWebViewContainer.getMeasuredWidth(),
                    mWebViewContainer.getMeasuredHeight(),
                    Bitmap.Config.ARGB_8888);
            mSnapshotBitmap = of(bitmap);
            mSnapshotView.setImageBitmap(mSnapshotBitmap.get());
        }
        Canvas canvas = new Canvas(mSnapshotBitmap.get());
        // Draws the container, WebView included, into the bitmap, freezing the old item's
        // appearance.
        mWebViewContainer.draw(canvas);

        // The bitmap was changed without the ImageView knowing, so its drawable is invalidated to
        // show the new pixels.
        mSnapshotView.getDrawable().invalidateSelf();
        // Starting offset is one full bitmap width. For a container 1080 wide, the WebView and
        // help area sit 1080 pixels to the right while the snapshot covers position 0.
        float startingTranslationX = canvas.getWidth();

        mSnapshotView.setVisibility(VISIBLE);
        mSnapshotView.setTranslationX(0);
        mWebView.get().setTranslationX(startingTranslationX);
        mHelpArea.setTranslationX(startingTranslationX);
    }

    private void validateExistingSnapshotBitmap() {
        if (mSnapshotBitmap.isPresent()) {
            Bitmap existingBitmap = mSnapshotBitmap.get();
            // A mismatch in either dimension recycles the bitmap, so a new one is allocated at the
            // current size.
            if (existingBitmap.getWidth() != mWebViewContainer.getMeasuredWidth() ||
                    existingBitmap.getHeight() != mWebViewContainer.getMeasuredHeight()) {
                existingBitmap.recycle();
                mSnapshotBitmap = Optional.absent();
            }
        }
    }

    /**
     * Animates the transition from the snapshot to the WebView with the help area.
     */
    private void maybeFlushSnapshotAnimation() {
        // Visible only when setupSnapshotAnimation ran during this update.
        if (mSnapshotView.getVisibility() == VISIBLE) {
            WebView webView = mWebView.get();
            // Mirrors the WebView's starting offset. With 1080, the snapshot leaves to -1080 while
            // the WebView and help area move from 1080 to 0.
            float endingTranslationX = -1 * webView.getTranslationX();

            mSnapshotView
                    .animate()
                    .translationX(endingTranslationX)
                    .setInterpolator(ANIMATION_INTERPOLATOR)
                    .start();

            mHelpArea
                    .animate()
                    .translationX(0)
                    .setInterpolator(ANIMATION_INTERPOLATOR)
                    .start();

            // The end listener hides the snapshot, which setupSnapshotAnimation requires before it
            // can take the next snapshot.
            webView
                    .animate()
                    .translationX(0)
                    .setInterpolator(ANIMATION_INTERPOLATOR)
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) { }

                        @Override
                        public void onAnimationCancel(Animator animator) { }

                        @Override
                        public void onAnimationRepeat(Animator animator) { }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            mSnapshotView.setVisibility(GONE);
                        }
                    })
                    .start();
        }
    }

    public void insertWebView(ObservableWebView webView, ExerciseWebViewController webViewController) {
        // A second call throws IllegalStateException.
        checkState(!mWebView.isPresent(), "Setting multiple WebViews unexpectedly");

        mWebView = Optional.of(webView);
        // Index 0 places the WebView first among the container's children, so it is drawn before
        // the others.
        mWebViewContainer.addView(webView, 0);

        // The WebView is also the scroller, so its scrolling drives the help area and it receives
        // the forwarded help-area touches.
        setScroller(webView);

        setWebViewController(webViewController);
    }

    private void updateCriteriaText(ExerciseTaskCompletionCriteria completionCriteria,
                                    List<ProblemResult> problemResultHistory) {
        // numRequired both selects the plural form and fills in the number.
        String criteriaText = getResources().getQuantityString(R.plurals.exercise_n_done,
                completionCriteria.numRequired(),
                completionCriteria.numRequired());

        // Measure the text ourselves so the check does not depend on the text view's layout.
        Paint criteriaTextPaint = mCriteriaTextView.getPaint();
        // The width is measured from the paint rather than from layout, so the fit check works
        // before the text view has been laid out with this text.
        float width = criteriaTextPaint.measureText(criteriaText);

        // Show the N done text only before any answer and only if it fits.
        if (completionCriteria.getType() == CompletionCriteriaType.N_DONE &&
                problemResultHistory.isEmpty() &&
                width <= mCollapsedTaskProgressView.getWidth()) {
            // The criteria text takes the progress view's place. This happens only for N_DONE
            // before any result, when the text is no wider than the collapsed progress view.
            mCriteriaTextView.setText(criteriaText);
            mCriteriaTextView.setVisibility(View.VISIBLE);

            mExpandedTaskProgressView.setVisibility(View.GONE);
        } else {
            mCriteriaTextView.setVisibility(View.GONE);
            mExpandedTaskProgressView.setVisibility(View.VISIBLE);
        }
    }

    private void maybeShowProblemFeedback(ExerciseProblemState now,
            ExerciseTaskCompletionCriteria completionCriteria,
            List<ProblemResult> problemResultHistory) {
        // Three possibilities:
        // 1. A correct attempt, in which case show correct feedback
        // 2. An incorrect attempt, in which case we should show incorrect feedback
        // 3. A non-attempt action serving as a convenient pre-call to this method,
        //    e.g., presentation of a new exercise stack, in which case we should display
        //    no tooltip (which is a no-op if it is already hidden).
        // We should ignore:
        // 1. Hint taking
        final ExerciseProblemState then = mProblemStateOptional.orNull();
        // Acts only on the first state, a changed check number or a changed item. An update that
        // changes neither, such as taking a hint, leaves the tooltip as it is.
        if (then == null
                || !Objects.equal(then.checkNumber(), now.checkNumber())
                || !Objects.equal(then.itemId(), now.itemId())) {
            // Stored before any early return, so the next update compares against this state.
            mProblemStateOptional = of(now);

            // A first state or a new item counts as a new exercise stack, and any visible tooltip
            // is cleared.
            if (then == null || !Objects.equal(then.itemId(), now.itemId())) {
                // New exercise stack; hide any existing feedback.
                mFeedbackOverlay.hideTooltip();
                return;
            }

            // Present new feedback
            if (now.lastCheckResult().isPresent()
                    && now.lastCheckResult().get().attemptMessageOptional().isPresent()) {
                // Custom message from the current exercise item.
                mFeedbackOverlay.showTooltip(ExerciseFeedback.create(
                        getResources().getString(R.string.exercise_feedback_across_the_board_hint),
                        new SpannableString(
                                now.lastCheckResult().get().attemptMessageOptional().get()),
                        absent()), getTooltipTailOffset());
            } else if (now.hasProblemResult()) {
                // A custom attempt message takes precedence over this branch. Without one, and
                // without a problem result, the tooltip is left unchanged.
                Optional<CheckResult> result = now.lastCheckResult();
                if (result.isPresent()) {
                    if (result.get().correct()) {
                        // isFirstCorrect is true when the previous state had no problem result
                        // yet.
                        showCorrectFeedback(now, !then.hasProblemResult(), completionCriteria, problemResultHistory);
                    } else if (then.checkNumber() != now.checkNumber()) {
                        showIncorrectFeedback(now, completionCriteria, problemResultHistory);
                    }
                } else {
                    // A problem result with no check result hides the tooltip.
                    mFeedbackOverlay.hideTooltip();
                }
            }
        }
    }

    private void showCorrectFeedback(ExerciseProblemState problemState, boolean isFirstCorrect,
            ExerciseTaskCompletionCriteria completionCriteria,
            List<ProblemResult> problemResultHistory) {
        float tailOffset = getTooltipTailOffset();

        // Introduce immutables for lambda capture
        final String itemId = problemState.itemId();
        // Captured when the tooltip is built, so its action expands the hints that were left at
        // that moment.
        final int hintsLeft = problemState.hintsLeft();
        // The handler builds the feedback. Its action hides the tooltip and then expands every
        // remaining hint.
        ExerciseFeedback feedback = mFeedbackHandler.correctFeedback(getResources(), problemState,
                completionCriteria, problemResultHistory, isFirstCorrect,
                () -> {
                    mFeedbackOverlay.hideTooltip();
                    expandAllHints(itemId, hintsLeft);
                });

        mFeedbackOverlay.showTooltip(feedback, tailOffset);
    }

    /**
     * The button's horizontal center measured from the tooltip's left position. For a button at
     * 600 that is 201 wide and a tooltip at 100, the result is 600 + 100 - 100 = 600, since width
     * / 2 is integer division.
     */
    private float getTooltipTailOffset() {
        return
                ViewUtils.getHorizontalLocation(mCheckAnswerButton) +
                        mCheckAnswerButton.getWidth() / 2 -
                        mFeedbackOverlay.getTooltipHorizontalLocation();
    }

    private void expandAllHints(String itemId, int hintsLeft) {
        // Throws IllegalStateException if no ProblemViewController has been set.
        checkState(mProblemViewControllerOptional.isPresent(),
                "Attempting to expand hints on an uninitialized ExerciseView");

        // With no hints left, the hint sequence is skipped, but the videos are still expanded
        // below.
        if (hintsLeft > 0) {
            final int numberOfHintsLeftToExpand = hintsLeft;

            // Show the remaining hints one after another, then scroll to the help area after a delay.
            final int rightBelowContentY = (int) mHelpArea.getY();
            // For 3 hints, indices 0, 1, 2 map to hints 3, 2, 1. concatMap waits for each showHint
            // to finish before starting the next. Only the last emission is kept, and it is
            // delayed 250 ms before the main-thread scroll.
            Observable.range(0, numberOfHintsLeftToExpand)
                    .concatMap(index -> {
                        // Show hints in reverse order.
                        final int nth = numberOfHintsLeftToExpand - index;
                        return mProblemViewControllerOptional.get().showHint(itemId, nth, true);
                    }).last()
                    .delay(250, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnCompleted(() -> {
                        // Ensure initial hint view is in scroll view context.
                        if (mWebView.isPresent()) {
                            mWebView.get().scrollTo(0, rightBelowContentY);
                        }
                    })
                    .subscribe();
        }

        // Always runs, whether or not any hints were left.
        mHelpArea.transitionToExpandVideos(false);
    }

    private void showIncorrectFeedback(ExerciseProblemState problemState,
                                       ExerciseTaskCompletionCriteria completionCriteria,
                                       List<ProblemResult> problemResultHistory) {
        // Introduce immutables for injection into lambda context.
        final boolean videosHelpAvailable = mHelpArea.canExpandVideos();
        final boolean hintsHelpAvailable = problemState.hintsLeft() > 0;
        float tailOffset = getTooltipTailOffset();
        ExerciseFeedback feedback = mFeedbackHandler.incorrectFeedback(getResources(), videosHelpAvailable,
                hintsHelpAvailable,
                () -> {
                    checkState(videosHelpAvailable, "Asking to expand videos when it's already shown or there aren't any");
                    mHelpArea.transitionToExpandVideos(hintsHelpAvailable);
                    mFeedbackOverlay.hideTooltip();
                },
                () -> {
                    checkState(hintsHelpAvailable, "Asking to show hints when there aren't any left");
                    // Requests hint number hintsLeft. The final flag is true when the problem
                    // needs correction or is no longer answerable.
                    mProblemViewControllerOptional.get().showHint(problemState.itemId(), problemState.hintsLeft(),
                            problemState.needsCorrection() || problemState.status() != ANSWERABLE).subscribe();
                    mFeedbackOverlay.hideTooltip();
                },
                () -> {
                    // Skipping does not hide the tooltip here.
                    mProblemViewControllerOptional.get().skipProblem(problemState.itemId()).subscribe();
                });

        mFeedbackOverlay.showTooltip(feedback, tailOffset);
    }

    private void updateCheckAnswerButton(ProblemViewController problemViewController,
                                         ExerciseProblemState problemState, String currentItemId) {
        ExerciseProblemStatus problemStatus = problemState.status();
        Optional<CheckResult> lastCheckResult = problemState.lastCheckResult();
        int checkNumber = problemState.checkNumber();

        // The button's look comes from the status, last result, check count and enabled flag; the
        // click behavior is set just below.
        mCheckAnswerButton.updateData(
                problemStatus,
                lastCheckResult,
                checkNumber,
                problemState.isCheckEnabled());

        Optional<View.OnClickListener> listener;
        switch (problemStatus) {
            case ANSWERABLE: {
                // The next check's ordinal is one more than the completed checks, so after 2
                // checks it is 3. It is captured at update time, so taps before the next update
                // send the same number.
                int nthEvaluation = checkNumber + 1;
                listener = of(view ->
                        problemViewController.checkAnswer(currentItemId, nthEvaluation).subscribe());
                break;
            }
            case READY_FOR_NEXT_PROBLEM:
                listener = of(view ->
                        problemViewController.advanceToNextProblem(currentItemId).subscribe());
                break;
            case READY_FOR_FINISH_TASK:
                listener = of(view ->
                        problemViewController.advanceToFinishTask(currentItemId).subscribe());
                break;
            case TRANSITIONING_OUT:
                // No listener is set, so taps do nothing while the problem transitions out.
                listener = absent();
                break;
            default:
                // Any status not listed above throws, so a new status value must be given a case
                // here.
                throw new BaseRuntimeException("Invalid ExerciseProblemStatus: " + problemStatus);
        }
        mCheckAnswerButton.setOnClickListener(listener.orNull());
    }

    private void ensureHelpAreaInitialized() {
        if (!mIsHelpAreaInitialized) {
            // Fires on every later layout of the help area.
            mHelpArea.addOnLayoutChangeListener((view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
                // add layout listener to track help area height
                int helpAreaHeight = bottom - top;
                int previousHelpAreaHeight = oldBottom - oldTop;

                // Acts only when the new height is positive and differs from the old one. If the
                // help area grows from 200 to 350, the content height rises by 150 and the bottom
                // padding becomes margin + 350, so the content can scroll clear of the help area.
                if (helpAreaHeight > 0 && helpAreaHeight != previousHelpAreaHeight) {
                    if (mWebViewControllerOptional.isPresent()) {
                        mProblemContentHeight =
                                mProblemContentHeight + (helpAreaHeight - previousHelpAreaHeight);
                        mWebViewControllerOptional.get().setBottomPadding(mHelpAreaTopMargin + helpAreaHeight);
                    }
                }

                // Repositions the help area after every layout, even when its height is unchanged.
                if (mScroller.isPresent()) {
                    updateHelpAreaOffset(mScroller.get().getScrollY());
                }
            });

            // The listener reacts only to layouts after it is registered, so an already measured
            // help area gets its padding applied here.
            if (mHelpArea.getMeasuredHeight() > 0) {
                if (mWebViewControllerOptional.isPresent()) {
                    mWebViewControllerOptional.get().setBottomPadding(
                            mHelpArea.getMeasuredHeight() + mHelpAreaTopMargin);
                }
            }

            mIsHelpAreaInitialized = true;
        }
    }

    private void updateHelpArea(ProblemViewController problemViewController,
                                ExerciseProblemState problemState, String currentItemId,
                                boolean isInputFocused) {
        ensureHelpAreaInitialized();

        // The hint callback captures this update's state, so a tap requests the hint count and
        // correction flag as of this update.
        mHelpArea.updateData(
                currentItemId,
                problemState.hasTakenHint(),
                problemState.hintsLeft() > 0,
                () -> problemViewController.showHint(
                        currentItemId,
                        problemState.hintsLeft(),
                        problemState.needsCorrection() ||
                                problemState.status() != ANSWERABLE)
                        .subscribe());

        // INVISIBLE keeps the help area's layout space while an input is focused, so the
        // height-based offsets stay valid.
        mHelpArea.setVisibility(isInputFocused ? INVISIBLE : VISIBLE);
    }

    private void updateSendFeedbackLink(boolean isInputFocused,
                                        DeviceSizeInfo.DeviceType deviceType) {
        // Shown only on tablets, and only while no input is focused.
        mSendFeedback.setVisibility(deviceType == DeviceType.TABLET && !isInputFocused ? VISIBLE : GONE);
    }

    /**
     * The public entry point for each new task and problem state. Progress views are updated
     * first, and the rest of the view then follows through updateProblemData.
     */
    public void updateExerciseTaskData(ExerciseTask exerciseTask,
                                       ExerciseProblemState problemState) {
        // The collapsed width is passed before updateData so the expanded view has it when the new
        // data arrives.
        mExpandedTaskProgressView.updateCollapsedWidth(mCollapsedTaskProgressView.getWidth());
        mExpandedTaskProgressView.updateData(exerciseTask.completionCriteria(), exerciseTask.problemResultHistory(), problemState.hasProblemResult(), mDeviceType);
        // Refreshed on every update, so stretching may start or stop working as the data changes.
        mShouldAnimateButtons = mExpandedTaskProgressView.isExpandable();

        updateProblemData(
                problemState,
                exerciseTask.completionCriteria(),
                exerciseTask.problemResultHistory());
    }

    public void updateRelatedVideoData(List<VideoWithPreviewData> videosWithPreviewData) {
        mHelpArea.updateRelatedVideos(videosWithPreviewData);
    }

    public void onDestroy() throws IOException {
        // Releases the WebView reference, recycles the snapshot bitmap and completes the
        // focused-input subject.
        mWebView = Optional.absent();

        if (mSnapshotBitmap.isPresent()) {
            mSnapshotBitmap.get().recycle();
            mSnapshotBitmap = Optional.absent();
        }
        mFocusedInputSubject.onCompleted();
    }

    private void setWebViewController(ExerciseWebViewController webViewController) {
        this.mWebViewControllerOptional = of(webViewController);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // NOTE: No gestures to process until a pointer has landed in the ExerciseHelpView
        // and has thus activated scrolling mode.
        int eventAction = MotionEventCompat.getActionMasked(event);
        switch (eventAction) {
            case MotionEvent.ACTION_DOWN:
                // A down inside the help area, in this view's coordinates, starts tracking. It is
                // also forwarded into the WebView so the WebView sees the gesture start. False is
                // still returned, so children get the down too.
                if (TouchUtils.isTransformedTouchPointInView(this, mHelpArea, event.getX(), event.getY())) {
                    mScrollDetector.onTouchEvent(event);

                    if (mScroller.isPresent()) {
                        Point webViewAbsoluteCoordinates = mScroller.get().getOffsetFrom(this);
                        // The offsets are fixed for the whole gesture at down time and reused for
                        // every forwarded event.
                        mIsGestureActiveInHelpArea = true;
                        mWebViewOffsetX = webViewAbsoluteCoordinates.x;
                        mWebViewOffsetY = webViewAbsoluteCoordinates.y;
                        transformAndDispatchTouchEventInWebView(event, mScroller.get());
                    }
                } else {
                    // We're not in a position where the touching needs to be intercepted.  Reset
                    // our state.
                    mIsGestureActiveInHelpArea = false;
                    // A down anywhere else clears both flags and the detector, so an earlier
                    // gesture cannot leak into this one.
                    mIsScrollingActiveInHelpArea = false;
                    mScrollDetector.reset();
                }
                break;
            default:
                if (mIsGestureActiveInHelpArea) {
                    // Every later event goes to the detector and the WebView. Once the detector
                    // reports a scroll, this view intercepts, and the remaining events arrive
                    // through onTouchEvent.
                    boolean scrollingActiveAndEventIntercepted =
                            mScrollDetector.onTouchEvent(event);

                    if (mScroller.isPresent()) {
                        transformAndDispatchTouchEventInWebView(event, mScroller.get());
                    }

                    if (scrollingActiveAndEventIntercepted) {
                        mIsScrollingActiveInHelpArea = true;
                        return true;
                    }
                }
        }

        // Outside an active help-area scroll, events continue to the children.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean continueCheckingForTouches = false;

        // While a help-area gesture is active, each event is forwarded to the WebView and consumed
        // here. Otherwise the superclass decides.
        if (mIsGestureActiveInHelpArea) {
            if (mScroller.isPresent()) {
                transformAndDispatchTouchEventInWebView(event, mScroller.get());
            }

            if (mIsScrollingActiveInHelpArea) {
                int eventAction = MotionEventCompat.getActionMasked(event);
                // Both flags clear only after a scroll had begun, and then on UP or CANCEL, which
                // reopens detection for the next gesture.
                if (eventAction == MotionEvent.ACTION_CANCEL ||
                        eventAction == MotionEvent.ACTION_UP) {
                    // If our help area scrolling has ended, reset our tracking state so that
                    // we can start looking for a new active scroll motion again.
                    mIsGestureActiveInHelpArea = false;
                    mIsScrollingActiveInHelpArea = false;
                }
            }

            continueCheckingForTouches = true;
        } else {
            // Send this event back to the superclass, in case it can do something with it.
            continueCheckingForTouches = super.onTouchEvent(event);
        }

        return continueCheckingForTouches;
    }

    private void transformAndDispatchTouchEventInWebView(MotionEvent event, ObservableScroller webView) {
        // The shift is undone after dispatch because the same event object keeps being used
        // elsewhere. With an offset of (0, 120), y = 50 reaches the WebView as 170 and is then
        // restored to 50.
        event.offsetLocation(mWebViewOffsetX, mWebViewOffsetY);
        webView.dispatchTouchEvent(event);
        event.offsetLocation(-mWebViewOffsetX, -mWebViewOffsetY);
    }
}
