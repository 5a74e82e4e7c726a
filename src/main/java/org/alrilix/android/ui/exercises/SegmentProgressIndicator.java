/*
 * Builds a ProgressIndicator of fixed-size segments. Width depends on the device type, height is
 * 8dp and the gap is 2dp. Active and inactive segments share the same size, so segments never
 * change size with state. The three drawables are wrapped for tinting, all three tints are
 * present, and isExpandable is false.
 */
package org.alrilix.android.ui.exercises;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;

import com.google.auto.value.AutoValue;
import com.google.common.base.Optional;

import org.alrilix.android.R;
import org.alrilix.core.util.DeviceSizeInfo;

@AutoValue
abstract class SegmentProgressIndicator implements ProgressIndicator{
    /**
     * Phones get wider segments (24dp) than tablets (16dp). Any other device type throws
     * IllegalArgumentException, and a null type fails at the switch.
     */
    private static int segmentWidthDpFromDeviceType(DeviceSizeInfo.DeviceType deviceType) {
        switch (deviceType) {
            case PHONE:
                return 24;
            case TABLET:
                return 16;
            default:
                throw new IllegalArgumentException("Invalid device type: " + deviceType);
        }
    }

    static SegmentProgressIndicator create(Resources resources, DeviceSizeInfo.DeviceType deviceType) {
        // The same value fills both the active and inactive width slots below.
        int activeWidthPx = ExerciseUtils.pxFromDp(resources, segmentWidthDpFromDeviceType(deviceType));
        // The same value fills both the active and inactive height slots below.
        int activeHeightPx = ExerciseUtils.pxFromDp(resources, 8);

        // Arguments follow the abstract method order: left drawable as first, right as last, then
        // middle; then the incorrect, unattempted and correct tints; then false for isExpandable.
        return new AutoValue_SegmentProgressIndicator(
                activeWidthPx,
                activeWidthPx,
                activeHeightPx,
                activeHeightPx,
                ExerciseUtils.pxFromDp(resources, 2),
                DrawableCompat.wrap(resources.getDrawable(R.drawable.progress_segment_left)),
                DrawableCompat.wrap(resources.getDrawable(R.drawable.progress_segment_right)),
                DrawableCompat.wrap(resources.getDrawable(R.drawable.progress_segment_middle)),
                Optional.of(resources.getColor(R.color.exercise_navigator_progress_incorrect)),
                Optional.of(resources.getColor(R.color.old_khan_blue)),
                Optional.of(resources.getColor(R.color.exercise_navigator_progress_correct)),
                false
        );
    }

    // Declaration order defines the generated constructor's parameter order.
    @Override
    public abstract int activeWidthPx();

    @Override
    public abstract int inactiveWidthPx();

    @Override
    public abstract int activeHeightPx();

    @Override
    public abstract int inactiveHeightPx();

    @Override
    public abstract int spacingPx();

    @Override
    public abstract Drawable firstDrawable();

    @Override
    public abstract Drawable lastDrawable();

    @Override
    public abstract Drawable middleDrawable();

    @Override
    public abstract Optional<Integer> incorrectTint();

    @Override
    public abstract Optional<Integer> unattemptedTint();

    @Override
    public abstract Optional<Integer> correctTint();

    /**
     * Always false for indicators built by create.
     */
    @Override
    public abstract boolean isExpandable();
}
