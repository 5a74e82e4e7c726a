/*
 * Immutable value for display width, height and dpi, with field-by-field equality and hashing. The
 * constructor does no range checks; DisplayMetrics.create checks that all three are positive
 * before calling it.
 */
package org.alrilix.core.tracking.models;

/* package private */ final class AutoValue_DisplayMetrics extends DisplayMetrics {

    private final int width;
    private final int height;
    private final int dpi;

    /* package private */ AutoValue_DisplayMetrics(
            int width,
            int height,
            int dpi) {
        this.width = width;
        this.height = height;
        this.dpi = dpi;
    }

    @Override
    public int width() {
        return width;
    }

    @Override
    public int height() {
        return height;
    }

    @Override
    public int dpi() {
        return dpi;
    }

    @Override
    public String toString() {
        return "DisplayMetrics{width=" + width + ", height=" + height + ", dpi=" + dpi + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof DisplayMetrics) {
            DisplayMetrics that = (DisplayMetrics) o;
            // Compares with any DisplayMetrics through its accessors, so 1080 by 1920 at 480 dpi
            // equals any other instance holding those three numbers.
            return width == that.width()
                    && height == that.height()
                    && dpi == that.dpi();
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= width;
        h *= 1000003;
        h ^= height;
        h *= 1000003;
        h ^= dpi;
        return h;
    }
}
