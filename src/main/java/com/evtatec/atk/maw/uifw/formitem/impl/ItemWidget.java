/*
 * Base Android view for form items: it answers the FormItem queries with fixed defaults (not
 * locked, hidden, deletable or a stroke; no image, stroke or rectangle) and orders items
 * top-to-bottom, then left-to-right. moveTo shifts bounds and requests layout. onLayout then
 * divides bounds by the laid-out size to get scale factors and pre-divides the text position by
 * them. onDraw scales the canvas by those factors before drawing text, so text placement depends
 * on a layout having run.
 */
package com.evtatec.atk.maw.uifw.formitem.impl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import com.evtatec.atk.maw.uifw.formitem.api.FormItem;
import com.evtatec.atk.maw.uifw.formitem.api.FormItem2;
import com.evtatec.atk.maw.uifw.formitem.api.ImageItem;

import java.util.List;

public class ItemWidget extends View implements FormItem
{
    /**
     * Declared final, so no subclass can report itself as locked.
     */
    @Override
    public final boolean isLocked() {
        return false;
    }

    @Override
    public boolean isStroke() {
        return false;
    }

    @Override
    public ImageItem getImage() {
        return null;
    }

    @Override
    public final FormItem2 getStroke() {
        return null;
    }

    @Override
    public RectF getRect() {
        return null;
    }

    @Override
    public boolean isHidden() {
        return false;
    }

    /**
     * Orders by top edge, and by left edge only when tops are equal; e.g. equal tops with lefts 50
     * and 20 give 1, while tops 5 and 10 give -1 whatever the lefts. Both items must return a
     * rectangle from getRect.
     */
    public static int compareByPosition(FormItem item1, FormItem item2) {
        RectF rect1 = item1.getRect();
        RectF rect2 = item2.getRect();
        int value = 0;
        if (rect1.top > rect2.top) {
            value = 1;
        } else if (rect1.top < rect2.top) {
            value = -1;
        } else if (rect1.left > rect2.left) {
            value = 1;
        } else if (rect1.left < rect2.left) {
            value = -1;
        }
        return value;
    }

    /**
     * The argument must be a FormItem, otherwise the cast throws ClassCastException.
     */
    @Override
    public int compareTo(Object object) {
        FormItem item = (FormItem) object;
        return compareByPosition(this, item);
    }

    @Override
    public boolean hasItems(List list) {
        return false;
    }

    @Override
    public boolean isDeletable() {
        return false;
    }

    @Override
    public void release() {
    }

    public final void setMatrix(Matrix matrix) {
        this.matrix = matrix;
    }

    public void refresh() {
    }

    /**
     * Only VISIBLE counts; INVISIBLE and GONE both give false.
     */
    public boolean isActive() {
        return getVisibility() == VISIBLE;
    }

    public RectF getBounds() {
        return bounds;
    }

    /**
     * An existing rectangle keeps its size and gets its top-left padding units above and left of
     * the point: padding 4 and moveTo(100, 50) give left 96, top 46. The fallback creates a
     * zero-size rectangle at the point without that offset.
     */
    public void moveTo(float x, float y) {
        if (bounds != null) {
            bounds.offsetTo(x - padding, y - padding);
        } else {
            bounds = new RectF(x, y, x, y);
        }
        requestLayout();
        needsLayout = true;
    }

    /**
     * Paint.ascent is negative (distance above the baseline), so subtracting it in onDraw moves
     * the baseline down.
     */
    protected float getAscent() {
        return paint.ascent();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Text coordinates were divided by the scale in onLayout, so after canvas.scale they land
        // at padding - textBounds.left across and padding - ascent down in view pixels; padding 4
        // and ascent -12 put the baseline at 16.
        if (text != null) {
            canvas.scale(scaleX, scaleY);
            canvas.drawText(text, textX - textOffsetX, textY - textAscentY,
                    paint);
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        layoutBounds = new RectF(l, t, r, b);
        viewBounds = new RectF(0, 0, this.getWidth(), this.getHeight());
        // One pixel in from each edge: a 100x40 view gives (1, 1, 99, 39).
        insetBounds = new RectF(viewBounds.left + 1, viewBounds.top + 1,
                viewBounds.right - 1, viewBounds.bottom - 1);
        if (text != null) {
            originX = 0;
            originY = 0;
            // Scale is the form-space size over the laid-out size: bounds 200 wide laid out at 100
            // gives scaleX 2.
            scaleX = bounds.width() / layoutBounds.width();
            scaleY = bounds.height() / layoutBounds.height();
            textX = padding / scaleX;
            textY = padding / scaleY;
            textAscentY = getAscent() / scaleY;
            textOffsetX = textBounds.left / scaleX;
        }
    }

    protected String text;
    public RectF bounds = new RectF();
    public RectF layoutBounds;
    protected RectF viewBounds;
    protected RectF insetBounds;
    protected RectF hitRect = new RectF();
    protected RectF dirtyRect = new RectF();
    protected Matrix matrix;
    protected Rect textBounds = new Rect();
    protected Paint paint = new Paint();
    protected float originX;
    protected float originY;
    protected float scaleX;
    protected float scaleY;
    protected float padding;
    protected float textOffsetX;
    protected float textAscentY;
    protected float textX;
    protected float textY;
    protected float spareValue;
    public boolean needsLayout;
    public boolean selected;

    public ItemWidget(Context context) {
        super(context);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(Color.BLACK);
        textX = 0;
        textY = 0;
        selected = false;
        needsLayout = true;
    }
}
