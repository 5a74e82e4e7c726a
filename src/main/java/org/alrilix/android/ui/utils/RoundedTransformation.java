/*
 * Returns a copy of the image with rounded corners: the source is painted through a clamped bitmap
 * shader onto one full-size rounded rectangle, so pixels beyond the corner arcs are never drawn.
 */
package org.alrilix.android.ui.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * A Picasso transformation that rounds the image's corners to the given radius in pixels.
 */
public class RoundedTransformation implements Transformation {
    private final int mRadius;

    public RoundedTransformation(int radius) {
        mRadius = radius;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(output).drawRoundRect(
                new RectF(0, 0, source.getWidth(), source.getHeight()), mRadius, mRadius, paint);
        // Picasso expects the source to be recycled when a different bitmap is returned.
        source.recycle();
        return output;
    }

    @Override
    public String key() {
        // One key per radius, e.g. rounded(8), so cached results for different radii stay apart.
        return "rounded(" + mRadius + ")";
    }
}
