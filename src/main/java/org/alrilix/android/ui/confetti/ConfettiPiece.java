package org.alrilix.android.ui.confetti;

import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.google.auto.value.AutoValue;

import java.util.Random;

import org.alrilix.android.R;

/**
 * One piece of confetti: its drawable, where it starts as fractions of the canvas (x0 across, y0
 * above the top), how far it drifts sideways in pixels over the fall (dx), and how many double
 * turns it makes (rotation, between -1 and 1).
 */
@AutoValue
abstract class ConfettiPiece {
    private static final int[] COLORS = {
            R.color.blue, R.color.green, R.color.glowyellow, R.color.watermelon,
            R.color.app_color, R.color.plus_peach_chrome};
    private static final int MIN_WIDTH_DP = 4;
    private static final int MIN_HEIGHT_DP = 8;
    private static final int MAX_DRIFT_DP = 80;

    abstract Drawable drawable();

    abstract double x0();

    abstract int dx();

    abstract double y0();

    abstract double rotation();

    static ConfettiPiece createRandom(Resources res, Random rng) {
        float density = res.getDisplayMetrics().density;
        Drawable drawable = new ColorDrawable(res.getColor(COLORS[rng.nextInt(COLORS.length)]));
        // Sizes up to twice the minimum, so the pieces differ in shape.
        drawable.setBounds(0, 0,
                (int) ((MIN_WIDTH_DP + rng.nextInt(MIN_WIDTH_DP + 1)) * density),
                (int) ((MIN_HEIGHT_DP + rng.nextInt(MIN_HEIGHT_DP + 1)) * density));
        int dx = (int) ((rng.nextInt(2 * MAX_DRIFT_DP + 1) - MAX_DRIFT_DP) * density);
        return new AutoValue_ConfettiPiece(
                drawable, rng.nextDouble(), dx, rng.nextDouble(), rng.nextDouble() * 2 - 1);
    }
}
