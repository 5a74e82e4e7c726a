package org.alrilix.android.ui.videos;

import android.annotation.SuppressLint;

import com.google.common.base.Preconditions;
import com.google.common.collect.FluentIterable;

import java.util.List;

/**
 * Enum describing the speeds that videos can be played. The natural ordering of the enum values
 * is not guaranteed to be the ordering of speeds.
 */
public enum PlaybackSpeed {
    ONE(1),
    ONE_POINT_THREE(1.3f),
    ONE_POINT_FIVE(1.5f),
    TWO(2),
    /**
     * Declared out of speed order, so values() and ordinal() do not follow speed.
     */
    ZERO_POINT_FIVE(0.5f);

    /**
     * Sorted by multiplier: 0.5, 1, 1.3, 1.5, 2.
     */
    private static final List<PlaybackSpeed> SORTED_PLAYBACK_SPEEDS =
            FluentIterable.from(PlaybackSpeed.values())
                    .toSortedList(
                            (PlaybackSpeed arg1, PlaybackSpeed arg2) -> Float.compare(arg1.multiplier, arg2.multiplier));

    /**
     * Resolves to ZERO_POINT_FIVE.
     */
    public static final PlaybackSpeed MIN = SORTED_PLAYBACK_SPEEDS.get(0);

    public final float multiplier;

    PlaybackSpeed(float multiplier) {
        this.multiplier = multiplier;
    }

    /**
     * @return the playback speed that follows this one, wrapping around to the
     * lowest speed when called at the top speed.
     */
    public PlaybackSpeed next() {
        int index = SORTED_PLAYBACK_SPEEDS.indexOf(this);
        Preconditions.checkState(
                index >= 0,
                "Playback speed not included in list of speeds: " + this);
        // Wraps around: TWO sits at index 4, and (4 + 1) % 5 = 0 gives 0.5x.
        return SORTED_PLAYBACK_SPEEDS.get((index + 1) % SORTED_PLAYBACK_SPEEDS.size());
    }

    /**
     * Create a PlaybackSpeed from the numeric speed multiplier (e.g. 1.0)
     */
    public static PlaybackSpeed fromMultiplier(float multiplier) {
        for (PlaybackSpeed speed : PlaybackSpeed.values()) {
            // Exact float equality, so only the stored float values match.
            if (speed.multiplier == multiplier) {
                return speed;
            }
        }

        throw new IllegalArgumentException("No PlaybackSpeed for multiplier: " + multiplier);
    }

    /**
     * @return string representation of this speed, e.g. "1.5x"
     */
    @SuppressLint("DefaultLocale")
    @Override
    public String toString() {
        String text;
        // 2.0 prints "2x" and 1.5 prints "1.5x". %.1f uses the default locale, so some locales
        // print a comma.
        if (multiplier == (int) multiplier) {
            // We have an integral number, so don't print a trailing .0
            text = String.format("%d", (int) multiplier);
        } else {
            text = String.format("%.1f", multiplier);
        }
        return text + "x";
    }
}
