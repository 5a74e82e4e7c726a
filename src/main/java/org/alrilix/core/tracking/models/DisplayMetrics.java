/*
 * Validated factory for the display size and density that AnalyticsManager adds to every
 * conversion.
 */
package org.alrilix.core.tracking.models;

import com.google.common.base.Preconditions;

/*
    Width, height and dpi of the device's display.
 */
public abstract class DisplayMetrics {

    /**
     * Checks run in the order width, height, dpi, so create(0, 0, 0) reports "Invalid width: 0".
     */
    public static DisplayMetrics create(int width, int height, int dpi) {
        Preconditions.checkArgument(width > 0, "Invalid width: " + width);
        Preconditions.checkArgument(height > 0, "Invalid height: " + height);
        Preconditions.checkArgument(dpi > 0, "Invalid dpi: " + dpi);

        return new AutoValue_DisplayMetrics(width, height, dpi);
    }

    public abstract int width();

    public abstract int height();

    public abstract int dpi();
}
