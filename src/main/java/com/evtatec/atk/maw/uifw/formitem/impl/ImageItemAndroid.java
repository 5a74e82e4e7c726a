package com.evtatec.atk.maw.uifw.formitem.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import com.evtatec.atk.maw.uifw.formitem.api.ImageItem;
import com.evtatec.atk.maw.uifw.formview.impl.Palette;

/** 
 * Implementation for image item manipulation. 
 */
public class ImageItemAndroid extends ItemWidget implements ImageItem {
    /** The width of the border relatively to the size of the widget. */
    private static int strokeDivisor = 10;

    /** The image bitmap. */
    private Bitmap bitmap;

    /** The image selection state. */
    private boolean selected2 = false;

    /** The rotation state. */
    private int rotation = 0;

    /** The last committed rotation state. */
    private int committedRotation = 0;

    /** The border pattern color. */
    private final Paint borderPaint;

    /** The listener. */
    private ImageItem.ImageItemListener listener;

    /** The width of the widget border. */
    private float strokeWidth;

    /**
     * Construct an instance.
     * 
     * @param context The Android application context.
     */
    public ImageItemAndroid(final Context context) {
        super(context);

        this.borderPaint = new Paint();
        this.borderPaint.setAntiAlias(true);
        this.borderPaint.setDither(true);
        this.borderPaint.setColor(Palette.color);
        this.borderPaint.setStrokeWidth(1);
        this.borderPaint.setStyle(Paint.Style.STROKE);
    }

    /** {@inheritDoc} */
    @Override
    public final void refresh() {
        selected2 = !selected2;
        invalidate();

        if (this.listener != null) {
            final ImageItem.ImageItemListener listener = this.listener;
            final boolean state = this.selected2;
        }
    }
    
    /** Toggles the selection state. */
    public final void toggleAndNotify() {
        selected2 = !selected2;
        invalidate();

        if (this.listener != null) {
            final ImageItem.ImageItemListener listener = this.listener;
            final boolean state = this.selected2;
        }
    }

    /** Maps the given bounds through the inverted matrix. */
    public final void setBounds(final RectF newBounds) {
        final Matrix invertedMatrix = new Matrix();
        // If matrix cannot be inverted, invert returns false and the new matrix stays identity, so
        // newBounds is copied unchanged.
        this.matrix.invert(invertedMatrix);
        invertedMatrix.mapRect(this.bounds, newBounds);
        this.requestLayout();
        this.needsLayout = true;
    }

    /** Rotates by a quarter turn. */
    public final void rotate(final boolean clockwise) {
        // A counterclockwise quarter turn equals three clockwise ones, which keeps rotation in
        // 0..3. For example, 0 turned counterclockwise becomes 3.
        final int incr = clockwise ? 1 : 3;
        this.rotation += incr;
        this.rotation %= 4;
    }

    /** Commits the current rotation. */
    public final void commitRotation() {
        if (this.listener != null) {
            final ImageItem.ImageItemListener listener = this.listener;
        }
        this.committedRotation = this.rotation;
    }

    /** {@inheritDoc} */
    @Override
    protected void onDraw(final Canvas canvas) {
        RectF innerRect;
        // For odd quarter turns, width and height are swapped about the center, so the rotated
        // bitmap fills the view. For example, 200x100 at (100,50) gives (50,-50,150,150).
        if ((this.rotation % 2) == 0) {
            innerRect = new RectF(this.viewBounds);
        }
        else {
            final float w = this.viewBounds.width()/2f;
            final float h = this.viewBounds.height()/2f;
            innerRect = new RectF(this.viewBounds.centerX() - h, this.viewBounds.centerY() - w, 
                    this.viewBounds.centerX() + h, this.viewBounds.centerY() + w);
        }

        // Insets by half the border plus 1 px so the image stays inside the border.
        innerRect.inset(this.strokeWidth/2f + 1, this.strokeWidth/2f + 1);
        canvas.save();
        canvas.rotate(this.rotation*90, innerRect.centerX(), innerRect.centerY());
        // The bitmap is drawn only when one is set.
        if (this.bitmap != null)
            canvas.drawBitmap(this.bitmap, null, innerRect, null);
        canvas.restore();
        // The border is drawn only when selected, using strokeWidth as its corner radius.
        if (this.selected2)
            canvas.drawRoundRect(this.insetBounds, this.strokeWidth, this.strokeWidth, this.borderPaint);
    }

    /** {@inheritDoc} */
    @Override
    public boolean isSelected() {
        // Reports this item's own toggle state, not the View selection state.
        return this.selected2;
    }
    
    /** {@inheritDoc} */
    @Override
    public final boolean isStroke() {
        return true;
    }
    
    /** {@inheritDoc} */
    @Override
    public final ImageItem getImage() {
        return this;
    }

    /** {@inheritDoc} */
    @Override
    public final RectF getRect() {
        return this.bounds;
    }

    /** {@inheritDoc} */
    @Override
    protected void onLayout(final boolean changed, final int left, final int top, 
            final int right, final int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Border width is the shorter side divided by strokeDivisor in integer arithmetic. For
        // example, 75x200 gives 7.
        if (getWidth() > getHeight()) {
            this.strokeWidth = getHeight()/strokeDivisor;
        } else {
            this.strokeWidth = getWidth()/strokeDivisor;
        }
    }	
}
