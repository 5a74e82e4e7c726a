package org.alrilix.android.ui.exercises;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;

import com.google.common.base.Optional;

import org.alrilix.android.R;

/**
 * A progress indicator implementation that uses circles (bubbles) to indicate
 * progress on a task, and allows the circles to be different colors to indicate if
 * they have been attempted and how correctly they were answered (unattempted,
 * right answer, wrong answer).
 */
abstract class BubbleProgressIndicator implements ProgressIndicator {
  /**
   * Builds the standard bubble indicator. Bubbles are 8dp square when inactive and 12dp when
   * active, spaced 4dp apart, and each size is converted to pixels for these resources.
   */
  static BubbleProgressIndicator create(Resources resources) {
    int inactiveDimen = ExerciseUtils.pxFromDp(resources, 8);
    int activeDimen = ExerciseUtils.pxFromDp(resources, 12);

    // Each bubble drawable is wrapped with DrawableCompat so tints can be set through it. Correct
    // and wrong answers get fill colors, while unattempted bubbles get no tint.
    return new AutoValue_BubbleProgressIndicator(
        inactiveDimen,
        activeDimen,
        inactiveDimen,
        activeDimen,
        ExerciseUtils.pxFromDp(resources, 4), // spacing
        DrawableCompat.wrap(resources.getDrawable(R.drawable.progress_bubble)),
        DrawableCompat.wrap(resources.getDrawable(R.drawable.progress_bubble)),
        DrawableCompat.wrap(resources.getDrawable(R.drawable.progress_bubble)),
        Optional.of(resources.getColor(R.color.progress_indicator_fill_correct)),
        Optional.of(resources.getColor(R.color.progress_indicator_fill_wrong)),
        Optional.absent(),
        true);
  }

  @Override
  public abstract int activeHeightPx();

  @Override
  public abstract int activeWidthPx();

  @Override
  public abstract Optional<Integer> correctTint();

  @Override
  public abstract Drawable firstDrawable();

  @Override
  public abstract int inactiveHeightPx();

  @Override
  public abstract int inactiveWidthPx();

  @Override
  public abstract Optional<Integer> incorrectTint();

  @Override
  public abstract boolean isExpandable();

  @Override
  public abstract Drawable lastDrawable();

  @Override
  public abstract Drawable middleDrawable();

  @Override
  public abstract int spacingPx();

  @Override
  public abstract Optional<Integer> unattemptedTint();
}
