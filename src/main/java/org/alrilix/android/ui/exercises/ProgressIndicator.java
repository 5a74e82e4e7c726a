/*
 * Describes how a progress indicator is drawn: pixel sizes for active and inactive items and the
 * gap between them, drawables for the first, middle and last items, optional tints for three
 * attempt states, and whether it can expand.
 */
package org.alrilix.android.ui.exercises;

import android.graphics.drawable.Drawable;

import com.google.common.base.Optional;

interface ProgressIndicator {
    boolean isExpandable();

    int activeWidthPx();

    int activeHeightPx();

    int inactiveWidthPx();

    int inactiveHeightPx();

    int spacingPx();

    Drawable firstDrawable();

    Drawable middleDrawable();

    Drawable lastDrawable();

    Optional<Integer> unattemptedTint();

    Optional<Integer> incorrectTint();

    Optional<Integer> correctTint();
}
