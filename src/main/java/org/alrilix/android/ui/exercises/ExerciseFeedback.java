package org.alrilix.android.ui.exercises;

import android.text.SpannableString;

import com.google.auto.value.AutoValue;
import com.google.common.base.Optional;

import org.alrilix.android.R;

/**
* The set of data required to display a populated feedback tooltip to the user upon the submission
* of an exercise task.
*/
@AutoValue
abstract class ExerciseFeedback {
    public static ExerciseFeedback create(
            String title,
            SpannableString body,
            Optional<TooltipImage> tooltipImage) {
        // The generated AutoValue class rejects null arguments, because no property is marked
        // nullable.
        return new AutoValue_ExerciseFeedback(title, body, tooltipImage);
    }

    /**
     * Each image pairs a drawable resource id with a dimension resource id for its size.
     */
    enum TooltipImage {
        STAR(R.drawable.star, R.dimen.star_size),
        TRY_AGAIN(R.drawable.try_again, R.dimen.try_again_icon_size);

        public final int drawableRes;

        public final int imageSize;

        TooltipImage(int drawableRes, int imageSize) {
            this.drawableRes = drawableRes;
            this.imageSize = imageSize;
        }
    }

    public abstract String title();

    public abstract SpannableString body();

    public abstract Optional<TooltipImage> toolTipImage();
}
