package org.alrilix.android.ui.exercises;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;
import static com.google.common.base.Preconditions.checkState;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.AttributeSet;
import android.view.View;

import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;

import java.util.List;

import org.alrilix.android.R;
import org.alrilix.core.exceptions.BaseRuntimeException;
import org.alrilix.core.exercises.models.ProblemResult;
import org.alrilix.core.logging.GlobalKALoggerFactory;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.tasks.models.CompletionCriteriaType;
import org.alrilix.core.tasks.models.ExerciseTaskCompletionCriteria;
import org.alrilix.core.tasks.models.NOfTheLastMCompletionCriteria;
import org.alrilix.core.util.DeviceSizeInfo;

/**
 * A custom view to render a progress indicator showing the progress on
 * a list of problems to complete an exercise task based on its completion
 * criteria.
 *
 * <p>Right now, the rules for progress indication are as follows:
 *
 * <ul>
 *   <li>N_IN_A_ROW - Show N segments.</li>
 *   <li>FIRST_N_OR_M_IN_A_ROW - Show N segments.</li>
 *   <li>N_OF_THE_LAST_M - Show M segments.</li>
 *   <li>N_DONE - Show N segments, displayed as a "bubble" progress
 *       indicator; all other options use a segmented progress indicator.</li>
 * </ul>
 *
 * <p>Progress is always shown with a specific scrolling behavior such that each
 * segmented progress indicator will either show all segments or an arbitrary window
 * of segments to show progress today with expand chevrons to show that the user
 * can expand to view the full list of progress segments for the completion criteria.
 */
public final class ExerciseTaskProgressView extends View {
  /**
   * Chevron size and padding are read once here and used only when drawing the expand chevrons.
   */
  private final int mExpandWidthPx;
  private final int mExpandHeightPx;
  private final int mExpandPaddingPx;
  private final Drawable mRightExpand;
  private final Drawable mLeftExpand;

  private ExerciseTaskCompletionCriteria mCompletionCriteria;
  private List<ProblemResult> mProgressHistory;
  private boolean mUserHasTriedOrTakenHintOnCurrentProblem;
  private ProgressIndicator mProgressIndicator;

  /**
   * Both stay 0 until their update methods are called. A multiplier of 0 means collapsed spacing.
   */
  private int mCollapsedWidth = 0;
  private float mSpacingMultiplier = 0;

  // Calculated expanded spacing based on current view width
  private int mExpandedSpacing;

  private KALogger mLogger;

  public ExerciseTaskProgressView(Context context, AttributeSet attrs) {
    super(context, attrs);

    Resources resources = context.getResources();
    mExpandWidthPx = resources.getDimensionPixelSize(R.dimen.view_exercise_task_progress_expand_width);
    mExpandHeightPx = resources.getDimensionPixelSize(R.dimen.view_exercise_task_progress_expand_height);
    mExpandPaddingPx = resources.getDimensionPixelSize(R.dimen.view_exercise_task_progress_expand_padding);

    mRightExpand = DrawableCompat.wrap(resources.getDrawable(R.drawable.progress_meter_chevron));
    mLeftExpand = DrawableCompat.wrap(resources.getDrawable(R.drawable.progress_meter_chevron_left));

    mLogger = GlobalKALoggerFactory.get().createForTagClass(getClass());
  }

  /**
   * Update the expected width for the progress view when collapsed.
   *
   * @param width the width in pixels
   */
  public void updateCollapsedWidth(int width) {
    // Redraws only when the width actually changes.
    boolean shouldInvalidate = mCollapsedWidth != width;
    mCollapsedWidth = width;

    if (shouldInvalidate) {
      invalidate();
    }
  }

  /**
   * Update the spacing between the progress segments
   *
   * @param multiplier a value between 0 and 1, 0 is the collapsed spacing,
   *     1 is the expanded spacing
   */
  public void updateSpacingMultiplier(float multiplier) {
    // Throws IllegalArgumentException for values outside [0, 1].
    checkArgument(multiplier >= 0 && multiplier <= 1);
    boolean shouldInvalidate = mSpacingMultiplier != multiplier;
    mSpacingMultiplier = multiplier;

    if (shouldInvalidate) {
      invalidate();
    }
  }

  /**
   * Returns true if this view is expandable (ie. it will have hidden indicators
   * when shown collapsed)
   */
  public boolean isExpandable() {
    // False until updateData has been called once.
    return isInitialized() && mProgressIndicator.isExpandable();
  }

  /**
   * Update the view data.
   *
   * @param completionCriteria the completion criteria for which to render the progress meter
   * @param progressHistory a list of results for the completion criteria, pass in an
   *     empty list if the user has not answered any problems yet
   * @param userHasTriedOrTakenHintOnCurrentProblem whether or not the user has tried
   *     or taken a hint for the current problem, this should be false if the user has
   *     done no work yet on the current problem or true otherwise.
   * @param deviceType the type of device we are displaying on to get an appropriate
   *     number of segments for the progress indicator
   */
  public void updateData(
      ExerciseTaskCompletionCriteria completionCriteria,
      List<ProblemResult> progressHistory,
      boolean userHasTriedOrTakenHintOnCurrentProblem,
      DeviceSizeInfo.DeviceType deviceType) {
    checkNotNull(completionCriteria);
    checkNotNull(progressHistory);

    // The indicator is rebuilt and layout requested only on the first call or when the criteria
    // change, since measured size depends only on them. Any other call just redraws. A change in
    // deviceType alone keeps the existing indicator.
    boolean shouldRequestLayout = !isInitialized() || !mCompletionCriteria.equals(completionCriteria);
    mCompletionCriteria = completionCriteria;
    // Drawing reads this copy, so later changes to the caller's list have no effect. copyOf throws
    // on null elements.
    mProgressHistory = ImmutableList.copyOf(progressHistory);
    mUserHasTriedOrTakenHintOnCurrentProblem = userHasTriedOrTakenHintOnCurrentProblem;

    if (shouldRequestLayout) {
      if (mCompletionCriteria.getType().equals(CompletionCriteriaType.N_DONE)) {
        mProgressIndicator = BubbleProgressIndicator.create(getResources());
      } else {
        mProgressIndicator = SegmentProgressIndicator.create(getResources(), deviceType);
      }

      requestLayout();
    }

    invalidate();
  }

  /**
   * Fetch the total number of segments to show for the exercise task
   * given its completion criteria.
   */
  private static int getTotalSegmentsToShow(ExerciseTaskCompletionCriteria completionCriteria) {
    // N_OF_THE_LAST_M shows its window size M, so 3 of the last 5 gives 5 segments. The other
    // types show N.
    switch (completionCriteria.getType()) {
      case N_IN_A_ROW:
      case N_DONE:
      case FIRST_N_OR_M_IN_A_ROW:
        return completionCriteria.numRequired();
      case N_OF_THE_LAST_M:
        return ((NOfTheLastMCompletionCriteria) completionCriteria).windowSize();
      default:
        throw new IllegalArgumentException("Unrecognized type: " + completionCriteria);
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Don't show anything before the model is initialized.
    if (!isInitialized()) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      return;
    }

    // Calculate this view's maximum required dimensions
    // This didn't take into account collapsing the indicators, so the size
    // isn't minimal. But there's value in having a consistent width/height
    // for this view, expanded and collapsed.
    int numSegmentedIndicators = getTotalSegmentsToShow(mCompletionCriteria);
    // Widest layout: one active segment plus N-1 inactive segments and gaps. With no padding,
    // active 20, inactive 10, spacing 4 and N = 5: 20 + 40 + 16 = 76.
    int maxWidth =
        getPaddingRight() // right padding
            + getPaddingLeft() // left padding
            + mProgressIndicator.activeWidthPx() // always show active indicator
            + (numSegmentedIndicators - 1) * mProgressIndicator.inactiveWidthPx()
            + (numSegmentedIndicators - 1) * mProgressIndicator.spacingPx();
    int maxHeight = mProgressIndicator.activeHeightPx();

    // Calculate the width and height accounting for EXACTLY and AT_MOST constraints
    int width = resolveSize(maxWidth, widthMeasureSpec);
    int height = resolveSize(maxHeight, heightMeasureSpec);

    // The expanded spacing spreads all segments evenly across the measured width,
    // excluding padding and the widths of the segments themselves.
    int allSpacing = width
        - getPaddingLeft()
        - getPaddingRight()
        - (numSegmentedIndicators - 1) * mProgressIndicator.inactiveWidthPx()
        - mProgressIndicator.activeWidthPx();
    // Integer division drops the remainder. A measured width of 100 with the numbers above gives
    // (100 - 40 - 20) / 4 = 10 px per gap.
    mExpandedSpacing = numSegmentedIndicators > 1
        ? allSpacing / (numSegmentedIndicators - 1)
        : mProgressIndicator.spacingPx();

    super.setMeasuredDimension(width, height);
  }

  /**
   * A lone segment, both first and last, uses the middle drawable.
   */
  private Drawable getSegmentDrawable(boolean isFirst, boolean isLast) {
    if (isFirst && isLast) {
      return mProgressIndicator.middleDrawable();
    } else if (isFirst) {
      return mProgressIndicator.firstDrawable();
    } else if (isLast) {
      return mProgressIndicator.lastDrawable();
    } else {
      return mProgressIndicator.middleDrawable();
    }
  }

  /**
   * Calculate the spacing from the expanded spacing based
   * on the current spacing multiplier for this view.
   *
   * @return the spacing between segments in pixels such that 0 is not expanded
   *     at all and 1 is fully expanded
   */
  private float getSpacingFromMultiplier() {
    checkState(isInitialized());
    // Linear blend from collapsed to expanded spacing: spacing 4, expanded 10 and multiplier 0.5
    // give 7.
    return mSpacingMultiplier * (mExpandedSpacing - mProgressIndicator.spacingPx())
        + mProgressIndicator.spacingPx();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    // Don't show anything before the model is initialized.
    if (!isInitialized()) {
      return;
    }

    // Get the expected index of the indicator currently in progress
    // (a negative index is invalid and is handled below)
    int indexOfIndicatorInProgress =
        mProgressHistory.size() - (mUserHasTriedOrTakenHintOnCurrentProblem ? 1 : 0);

    float animatedSpacing = getSpacingFromMultiplier();
    boolean isCollapsed =
        !mProgressIndicator.isExpandable() || animatedSpacing == mProgressIndicator.spacingPx();
    float spacingPx = isCollapsed ? mProgressIndicator.spacingPx() : animatedSpacing;

    int totalNumberOfSegments = getTotalSegmentsToShow(mCompletionCriteria);
    int firstIndex;
    int lastIndex;
    boolean showLeftExpand;
    boolean showRightExpand;

    if (mProgressIndicator.isExpandable()) {
      // How many segments we can fit in the collapsed width.
      int numSegmentsThatCanFit =
          (mCollapsedWidth
          - getPaddingLeft()
          - getPaddingRight()
          - mProgressIndicator.activeWidthPx())
          / (mProgressIndicator.inactiveWidthPx()
          + mProgressIndicator.spacingPx());

      // Go ahead and show as many as we can squeeze in
      int numSegmentsToShow = Math.min(totalNumberOfSegments, numSegmentsThatCanFit);

      // Log an invalid index and fall back to the first segment
      if (indexOfIndicatorInProgress < 0) {
        // Only reached for expandable indicators. Non-expandable ones draw with a negative index
        // unchanged.
        mLogger.d("Progress Result History: " + mProgressHistory);
        mLogger.d("Completion criteria: " + mCompletionCriteria);
        mLogger.d("Total progress segments: " + totalNumberOfSegments);
        mLogger.d("Progress segments in view: " + numSegmentsToShow);
        mLogger.nonFatalFailure(new BaseRuntimeException(
                "Invalid progress indicator index: " + indexOfIndicatorInProgress));
        indexOfIndicatorInProgress = 0;
      }

      // Once the history reaches the total, the window is still centred on the last segment.
      int indexOfIndicatorInProgressOrLast =
              Math.min(indexOfIndicatorInProgress, totalNumberOfSegments - 1);
      // Determine if the indicators should be centered at the user's
      // progress or placed on the edges for maximum progress visibility
      int firstSegmentToShowIndex = getFirstSegmentIndex(
              indexOfIndicatorInProgressOrLast, numSegmentsToShow, totalNumberOfSegments);
      // e.g. getFirstSegmentIndex(6, 5, 10) gives 4, so segments 4 to 8 are shown.
      int lastSegmentToShowIndex = firstSegmentToShowIndex + numSegmentsToShow - 1;

      showLeftExpand = firstSegmentToShowIndex > 0;
      showRightExpand = lastSegmentToShowIndex < totalNumberOfSegments - 1;

      // A chevron takes the slot of the edge segment on its side, so the drawn range shrinks by
      // one there. Window 4 to 8 of 10 draws 5 to 7.
      int leftOffsetOfSegmentedIndicatorAtZero = firstSegmentToShowIndex
          + (showLeftExpand ? 1 : 0); // right of chevron
      int rightOffsetOfSegmentedIndicatorAtZero = lastSegmentToShowIndex
          - (showRightExpand ? 1 : 0); // left of chevron

      firstIndex = leftOffsetOfSegmentedIndicatorAtZero;
      lastIndex = rightOffsetOfSegmentedIndicatorAtZero;
    } else {
      firstIndex = 0;
      lastIndex = totalNumberOfSegments - 1;
      showLeftExpand = false;
      showRightExpand = false;
    }

    // Any expansion, even partial, draws every segment. Only the fully collapsed state draws just
    // the window.
    int firstIndicatorIndex = isCollapsed ? firstIndex : 0;
    int lastIndicatorIndex = isCollapsed ? lastIndex: (totalNumberOfSegments - 1);

    // Zero when collapsed. When expanded, -firstIndex * (inactive + spacing), which pulls the row
    // back toward segment 0.
    float deltaSpacePx = (firstIndicatorIndex - firstIndex) * (mProgressIndicator.inactiveWidthPx() + spacingPx);
    for (int index = firstIndicatorIndex; index <= lastIndicatorIndex; index++) {
      Drawable segment = getSegmentDrawable(index == firstIndicatorIndex, index == lastIndicatorIndex);

      // Get the result for this indicator (if one exists)
      Optional<Integer> tint;
      // Aligns the newest history with the right end of the drawn range. For 7 results, not tried,
      // lastIndex 4: offset 8 - 5 = 3, so index 4 is the untried current problem. If tried, offset
      // is 2 and index 4 shows result 6. Short histories use offset 0.
      int progressDataIndex = Math.max(
              0, (mProgressHistory.size() + (mUserHasTriedOrTakenHintOnCurrentProblem ? 0 : 1)) - (lastIndex + 1)) + index;
      // Slots past the end of the history have no result yet.
      if (progressDataIndex < mProgressHistory.size()) {
        ProblemResult result = mProgressHistory.get(progressDataIndex);

        // Tint the indicator based on the result
        switch (result) {
          case CORRECT:
            tint = mProgressIndicator.correctTint();
            break;
          case INCORRECT:
          case INCORRECT_HINTED:
            tint = mProgressIndicator.incorrectTint();
            break;
          default:
            // Any other ProblemResult throws while drawing, so a new result value needs a case
            // here.
            throw new IllegalStateException("Unexpected state: " + result);
        }
      } else {
        // This is an indicator that has not been attempted yet
        tint = mProgressIndicator.unattemptedTint();
      }

      // Calculate the left offset of this indicator
      float left = getPaddingLeft()
          + ((index - firstIndex) * (mProgressIndicator.inactiveWidthPx() + spacingPx))
          + (index > indexOfIndicatorInProgress ? (mProgressIndicator.activeWidthPx() - mProgressIndicator.inactiveWidthPx()) : 0)
          + (showLeftExpand && isCollapsed ? mExpandWidthPx + mExpandPaddingPx : 0); // offset left for expand

      // Adjust for delta space px
      int leftOffsetInPx = (int) (left + (isCollapsed ? 0 : (-1 * deltaSpacePx * spacingPx / mExpandedSpacing)));

      // Set the tint and bounds (after measuring this view)
      if (tint.isPresent()) {
        DrawableCompat.setTint(segment, tint.get());
      } else {
        // A null tint list drops any tint set earlier on this drawable.
        DrawableCompat.setTintList(segment, null);
      }
      // When the in-progress index is past the drawn range, the last drawn segment is drawn as
      // active.
      boolean isActiveIndicator = index == Math.min(indexOfIndicatorInProgress, lastIndex);
      // Center the indicator vertically in the view
      int height = isActiveIndicator
          ? mProgressIndicator.activeHeightPx()
          : mProgressIndicator.inactiveHeightPx();
      // Integer halves can leave the segment one pixel off true centre.
      int topOffsetInPx = (canvas.getHeight() / 2) - (height / 2);
      int width = isActiveIndicator
          ? mProgressIndicator.activeWidthPx()
          : mProgressIndicator.inactiveWidthPx();
      segment.setBounds(
          leftOffsetInPx,
          topOffsetInPx,
          leftOffsetInPx + width,
          topOffsetInPx + height);

      // Draw the segment
      segment.draw(canvas);
    }

    // Draw the left expand chevron (if it should be shown)
    if (showLeftExpand && isCollapsed) {
      int startOffset = getPaddingLeft();
      int centerOffset = (getHeight() - mExpandHeightPx) / 2;
      mLeftExpand.setBounds(
          startOffset,
          centerOffset,
          startOffset + mExpandWidthPx,
          centerOffset + mExpandHeightPx);
      mLeftExpand.draw(canvas);
    }

    // Draw the right expand chevron (if it should be shown)
    if (showRightExpand && isCollapsed) {
      // Lies just after the collapsed segments: (lastIndex - firstIndex) inactive slots plus one
      // active width.
      int startOffset = getPaddingLeft() + (Math.max(0, lastIndex - firstIndex)
          * (mProgressIndicator.inactiveWidthPx() + mProgressIndicator.spacingPx())
          + mProgressIndicator.activeWidthPx()); // always show active indicator
      int leftOffset = startOffset + (showLeftExpand ? mExpandWidthPx + mExpandPaddingPx : 0)
          + mExpandPaddingPx;
      int centerOffset = (getHeight() - mExpandHeightPx) / 2;
      mRightExpand.setBounds(
          leftOffset,
          centerOffset,
          leftOffset + mExpandWidthPx,
          centerOffset + mExpandHeightPx);
      mRightExpand.draw(canvas);
    }
  }

  /**
   * Get the zero-indexed index of the first segment to display given the current progress
   * and the windowSize that should be maintained to show as much progress as possible.
   */
  static int getFirstSegmentIndex(int indexOfIndicatorInProgress, int segmentWindowSize,
                                  int totalSegments) {
    // The in-progress index may equal totalSegments, which is one past the last segment.
    checkArgument(segmentWindowSize <= totalSegments);
    checkArgument(indexOfIndicatorInProgress >= 0);
    checkArgument(indexOfIndicatorInProgress <= totalSegments);

    // Keeps the in-progress segment near the middle, clamped to both ends. Window 5, total 10:
    // progress 6 gives min(5, 4) = 4, and progress 9 gives min(5, 7) = 5.
    int remainderAroundSegmentInProgress = (segmentWindowSize - 1) / 2;
    int maxFirstSegment = totalSegments - segmentWindowSize;

    return Math.min(maxFirstSegment, Math.max(0, indexOfIndicatorInProgress - remainderAroundSegmentInProgress));
  }

  private boolean isInitialized() {
    // Nothing here sets the criteria back to null, so the view stays initialized once data is set.
    return mCompletionCriteria != null;
  }
}
