/*
 * Static helpers for drawables. One blurs a bitmap resource by shrinking it and scaling it back up
 * with filtering. The others tint an ImageView's drawable, or a view's background, with a color
 * resource. The private constructor prevents instantiation.
 */
package org.alrilix.android.ui.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.View;
import android.widget.ImageView;

import org.alrilix.core.exceptions.BaseException;

public final class Drawables {
    /**
     * Shrinking by this factor and scaling back up with filtering blurs the image.
     */
    private static final int BLUR_DOWNSCALE = 8;

    private Drawables() {
    }

    public static final class DecodeBitmapException extends BaseException {
        public DecodeBitmapException() {
            super("BitmapFactory#decodeResource returned null");
        }
    }

    /**
     * A blurred copy of the bitmap resource, scaled by the given factor.
     */
    public static Drawable blur(Context context, Integer resId, float scale) throws DecodeBitmapException {
        // decodeResource returns null when the resource cannot be decoded as a bitmap. That case
        // is turned into the checked DecodeBitmapException.
        Bitmap source = BitmapFactory.decodeResource(context.getResources(), resId);
        if (source == null) {
            throw new DecodeBitmapException();
        }
        // Math.max keeps both sizes at 1 or more, even when the scale is tiny or zero. For
        // example, a 300x200 source at scale 0.5 gives 150x100. It is shrunk to 18x12 (integer
        // division by 8) and then filtered back up to 150x100, which blurs it.
        int width = Math.max(1, Math.round(source.getWidth() * scale));
        int height = Math.max(1, Math.round(source.getHeight() * scale));
        Bitmap small = Bitmap.createScaledBitmap(
                source, Math.max(1, width / BLUR_DOWNSCALE), Math.max(1, height / BLUR_DOWNSCALE), true);
        Bitmap blurred = Bitmap.createScaledBitmap(small, width, height, true);
        return new BitmapDrawable(context.getResources(), blurred);
    }

    /**
     * Tints the image view's drawable with the color resource.
     */
    public static void setTint(ImageView view, int colorRes) {
        // mutate() stops the tint from spreading to other drawables that share this resource's
        // state. The wrapped result is set back on the view because wrap may return a different
        // object. The view must already have a drawable.
        Drawable drawable = DrawableCompat.wrap(view.getDrawable().mutate());
        DrawableCompat.setTint(drawable, view.getResources().getColor(colorRes));
        view.setImageDrawable(drawable);
    }

    /**
     * Tints the view's background with the color resource.
     */
    public static void setBackgroundTint(View view, int colorRes) {
        // This follows the same mutate, wrap and set-back steps as setTint. The view must already
        // have a background.
        Drawable background = DrawableCompat.wrap(view.getBackground().mutate());
        DrawableCompat.setTint(background, view.getResources().getColor(colorRes));
        view.setBackgroundDrawable(background);
    }
}
