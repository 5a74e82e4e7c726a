/*
 * Keeps a list of ink strokes held in content coordinates and paints each through its InkBuilder,
 * using viewMatrix to map stroke bounds into view pixels for invalidation and clip tests. Strokes
 * come in through addStroke, which stores a copy made with inverseMatrix, through restoreStroke,
 * which builds missing ink, or through replaceStrokes. Each of these sets this view as the
 * stroke's listener, so invalidateStroke repaints only that stroke's area. computeErasure leaves
 * the list alone and returns a removed list and an added list; their null separators are skipped
 * by replaceStrokes, so the two lists fit that method directly. setTransform changes both matrices
 * together.
 */
package com.evtatec.atk.maw.uifw.formview.impl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.evtatec.atk.maw.uifw.formitem.api.StrokeItem;
import com.evtatec.atk.maw.uifw.formitem.impl.StrokeItemImpl;
import com.evtatec.atk.maw.uifw.util.ink.InkBuilder;
import com.evtatec.atk.maw.uifw.util.ink.InkPoint;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A view used to display the strokes of a form view item.
 */
public class StrokeView extends View implements StrokeItemImpl.Listener {
    private final Paint strokePaint = new Paint();
    private final Paint clearPaint = new Paint();
    /**
     * Strokes in draw order: onDraw paints from first to last, so later entries appear on top;
     * entries are cast to StrokeItem and, in several methods, to StrokeItemImpl.
     */
    final ArrayList strokes = new ArrayList();
    final ArrayList fadingStrokes = new ArrayList();   // strokes being faded out
    private final Matrix viewMatrix = new Matrix(); // current view transform (content -> view)
    private final Matrix inverseMatrix = new Matrix(); // inverse of viewMatrix (view -> content)

    /**
     * Color and width are applied to strokes as addStroke and restoreStroke bring them in;
     * changing them later does not restyle strokes already held.
     */
    private int strokeColor = Color.BLACK;
    /**
     * Also pads each segment's bounds on every side in computeErasure, so a width of 2 grows a
     * 10x4 box to 14x8.
     */
    private int strokeWidth = 2;
    private List pendingStrokes = new ArrayList();
    /**
     * dirtyRect and clipRect are reused by onDraw for every stroke, so drawing allocates no
     * rectangles per frame.
     */
    private RectF dirtyRect = new RectF();
    private Rect clipRect = new Rect();
    /**
     * When true, animated removals finish at once instead of running the fade.
     */
    boolean animationsDisabled = false;

    public StrokeView(Context context) {
        super(context);
        strokePaint.setAntiAlias(true);
        clearPaint.setAntiAlias(true);
        clearPaint.setStyle(Paint.Style.FILL);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public final void setStrokeColor(int color) {
        strokeColor = color;
        // SRC_IN keeps the paint's alpha coverage but replaces its color with the given one; the
        // value is also stored for strokes brought in later.
        strokePaint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
    }

    public final void setStrokeWidth(int width) {
        // Takes effect for strokes added or restored afterwards and for erasure padding; nothing
        // is redrawn.
        strokeWidth = width;
    }

    public final void setTransform(Matrix matrix) {
        // A matrix that cannot be inverted is ignored entirely, leaving both matrices as they
        // were, so viewMatrix and inverseMatrix stay inverses of each other.
        if (matrix.invert(inverseMatrix)) {
            viewMatrix.set(matrix);
            invalidate();
        }
    }

    @Override
    public final void invalidateStroke(StrokeItem stroke) {
        // Stroke bounds are in content space; mapping them through viewMatrix gives view pixels,
        // and roundOut widens them to whole pixels so partly covered edges are repainted too, e.g.
        // 1.2..3.7 becomes 1..4.
        RectF rect = new RectF();
        stroke.getBounds(rect);
        viewMatrix.mapRect(rect);
        Rect r = new Rect();
        rect.roundOut(r);
        invalidate(r);
    }

    public final StrokeItemImpl copyStroke(StrokeItemImpl original) {
        // The copy receives the original's owner, the original and inverseMatrix, the
        // view-to-content transform kept by setTransform; addStroke stores this copy rather than
        // its argument.
        return new StrokeItemImpl(original.getOwner(), original, inverseMatrix);
    }

    public final void restoreStroke(StrokeItem stroke) {
        // Strokes already held are skipped, so restoring twice adds no duplicate; contains
        // compares with equals.
        if (!strokes.contains(stroke)) {
            if (stroke.getInkBuilder() == null) {
                // rebuild the ink of a stroke that has none yet
                ((StrokeItemImpl) stroke).setListener(this);
                // A stroke without ink takes the view's current width and color first, so the
                // builder made from it uses those values.
                stroke.setWidth(strokeWidth);
                stroke.setColor(strokeColor);
                InkBuilder builder = InkView.newInkBuilder();
                builder.setColor(stroke.getColor());
                builder.setWidth(stroke.getWidth());
                builder.setMode(InkBuilder.Mode.SIMULATED);
                // The builder is filled in one begin, addPoints, end pass from the stored points,
                // shifted by the stroke's offset.
                builder.begin();
                builder.addPoints(stroke.getPoints(), stroke.getOffsetX(), stroke.getOffsetY());
                builder.end();
                stroke.setInkBuilder(builder);
            }
            // The listener is set here as well for strokes that already had ink, then the stroke's
            // area is repainted.
            strokes.add(stroke);
            ((StrokeItemImpl) stroke).setListener(this);
            invalidateStroke(stroke);
        }
    }

    public final StrokeItemImpl addStroke(StrokeItemImpl strokeToAdd) {
        // The copy, not strokeToAdd, is what gets stored and returned, so later calls must use the
        // returned object.
        StrokeItemImpl stroke = copyStroke(strokeToAdd);
        stroke.setListener(this); // set the listener for invalidations
        stroke.setColor(strokeColor);
        stroke.setWidth(strokeWidth);
        // The copy takes the original's ink builder reference.
        stroke.setInkBuilder(strokeToAdd.getInkBuilder());
        // An empty copy is still returned but never kept, so it is neither drawn nor reachable by
        // erasure.
        if (!stroke.isEmpty()) {
            strokes.add(stroke);
        }
        return stroke;
    }

    /**
     * Computes the effect of erasing along the given path.
     * Returns a list holding the strokes to remove and the stroke pieces to add.
     */
    public final ArrayList computeErasure(Path eraserPath, List items, RectF eraserBounds) {
        // Index 0 of result holds removedStrokes and index 1 addedStrokes; each hit stroke adds
        // itself plus a null to the first and its pieces plus a null to the second, e.g. one
        // stroke split in two gives [s, null] and [p1, p2, null].
        ArrayList result = new ArrayList();
        // Works on a copy of strokes, scanned from last to first, so the view's list is not
        // touched.
        List snapshot = new ArrayList(strokes);
        ArrayList addedStrokes = new ArrayList();
        ArrayList removedStrokes = new ArrayList();
        int index = snapshot.size() - 1;
        Path segmentPath = new Path();
        Matrix inverse = new Matrix();
        viewMatrix.invert(inverse);
        // The eraser path is moved into content space in place, so the caller's Path object is
        // changed by this call.
        eraserPath.transform(inverse);
        for (; index >= 0; index--) {
            StrokeItem stroke = (StrokeItem) snapshot.get(index);
            boolean hit = false;
            List points = stroke.getPoints();
            // Each pair of neighbouring points forms one segment; segment k runs from point k to
            // point k+1.
            if (points.size() > 1) {
                // keptStart is the first segment of the current run of untouched segments, or -1
                // when no run is open.
                int keptStart = -1;
                int segment = 0;
                InkPoint previous = (InkPoint) points.get(0);
                new InkPoint(0.0f, 0.0f, 0.0f);
                int size = points.size();
                int pointIndex = 1;
                while (pointIndex < size) {
                    segmentPath.reset();
                    points.get(pointIndex);
                    segmentPath.moveTo(previous.x + stroke.getOffsetX(), previous.y + stroke.getOffsetY());
                    InkPoint current = (InkPoint) points.get(pointIndex);
                    // The control point equals the start point, so the curve is a straight line
                    // between the two points.
                    segmentPath.quadTo(previous.x + stroke.getOffsetX(), previous.y + stroke.getOffsetY(),
                            current.x + stroke.getOffsetX(), current.y + stroke.getOffsetY());
                    RectF segmentBounds = new RectF();
                    Rect segmentRect = new Rect();
                    RectF pathBounds = new RectF();
                    Rect pathRect = new Rect();
                    segmentPath.computeBounds(segmentBounds, false);
                    segmentBounds.roundOut(segmentRect);
                    // The segment box is grown by strokeWidth on each side so the eraser counts as
                    // touching the drawn ink, not only its centerline.
                    segmentRect.inset(-strokeWidth, -strokeWidth);
                    Region segmentRegion = new Region(segmentRect);
                    eraserPath.computeBounds(pathBounds, false);
                    pathBounds.roundOut(pathRect);
                    Region clipRegion = new Region(pathRect);
                    Region eraserRegion = new Region();
                    // The eraser region is its path clipped to its own rounded bounds, since
                    // setPath needs a clip region.
                    eraserRegion.setPath(eraserPath, clipRegion);
                    // op returns true when the intersection is not empty, which marks this segment
                    // as erased.
                    if (segmentRegion.op(eraserRegion, Region.Op.INTERSECT)) {
                        hit = true;
                        // close the piece kept before this erased segment
                        if (keptStart >= 0) {
                            StrokeItem piece = new StrokeItemImpl(stroke.getOwner(), stroke, keptStart, segment);
                            piece.setColor(stroke.getColor());
                            piece.setWidth(stroke.getWidth());
                            piece.setOffset(stroke.getOffsetX(), stroke.getOffsetY());
                            addedStrokes.add(piece);
                            keptStart = -1;
                        }
                    } else if (keptStart < 0) {
                        keptStart = segment;
                    }
                    segment++;
                    pointIndex++;
                    previous = current;
                }
                // A run still open at the end becomes a tail piece, but only if something was
                // erased, so an untouched stroke yields no pieces; with four segments and only
                // segment 2 hit, pieces are built from (0, 2) and from 3.
                if (hit && keptStart >= 0) {
                    StrokeItem piece = new StrokeItemImpl(stroke.getOwner(), stroke, keptStart);
                    piece.setColor(stroke.getColor());
                    piece.setWidth(stroke.getWidth());
                    piece.setOffset(stroke.getOffsetX(), stroke.getOffsetY());
                    addedStrokes.add(piece);
                }
            } else if (points.size() == 1) {
                // A single-point stroke is hit when its offset point, truncated to int, lies
                // inside the eraser region clipped to eraserBounds, whose edges are truncated too.
                Region clipRegion = new Region(new Rect((int) eraserBounds.left, (int) eraserBounds.top, (int) eraserBounds.right, (int) eraserBounds.bottom));
                Region eraserRegion = new Region();
                eraserRegion.setPath(eraserPath, clipRegion);
                int pointX = (int) ((InkPoint) points.get(0)).x;
                if (eraserRegion.contains(stroke.getOffsetX() + pointX, (int) ((InkPoint) points.get(0)).y + stroke.getOffsetY())) {
                    hit = true;
                }
            }
            // A hit stroke is listed for removal even if it leaves no pieces, e.g. when every
            // segment touches the eraser.
            if (hit) {
                removedStrokes.add(stroke);
                removedStrokes.add(null);
                addedStrokes.add(null);
            }
        }
        result.add(removedStrokes);
        result.add(addedStrokes);
        return result;
    }

    public final void removeStroke(StrokeItem stroke, boolean animated) {
        // Animated removal puts the stroke on fadingStrokes and starts a 200 ms fade of the whole
        // view; the stroke stays in strokes until the fade ends. With animations disabled the fade
        // ends at once.
        if (animated) {
            fadingStrokes.add(stroke);
            if (!animationsDisabled) {
                Animation fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
                fadeOutAnimation.setDuration(200);
                fadeOutAnimation.setAnimationListener(new FadeOutListener(this));
                this.startAnimation(fadeOutAnimation);
            } else {
                new FadeOutListener(this).onAnimationEnd(null);
            }
        } else {
            // Non-animated removal repaints only when the stroke was actually present.
            if (strokes.remove(stroke)) {
                invalidateStroke(stroke);
            }
        }
    }

    public final void removeStrokesExcept(List except, boolean animated) {
        // Targets are gathered first because removeStroke can remove from strokes, which would
        // break the running iterator.
        List toRemove = new ArrayList();
        Iterator iterator = strokes.iterator();
        while (iterator.hasNext()) {
            StrokeItem stroke = (StrokeItem) iterator.next();
            if (!except.contains(stroke)) {
                // Every stroke not in except must be a StrokeItemImpl, or the cast fails.
                toRemove.add((StrokeItemImpl) stroke);
            }
        }
        Iterator iterator2 = toRemove.iterator();
        while (iterator2.hasNext()) {
            removeStroke((StrokeItem) iterator2.next(), animated);
        }
    }

    public final void clearStrokes() {
        // Each stroke's area is invalidated before the clear, since afterwards the list no longer
        // reaches them.
        Iterator iterator = strokes.iterator();
        while (iterator.hasNext()) {
            StrokeItem stroke = (StrokeItem) iterator.next();
            invalidateStroke(stroke);
        }
        strokes.clear();
    }

    public final void replaceStrokes(ArrayList oldStrokes, ArrayList newStrokes) {
        int index;
        for (index = oldStrokes.size() - 1; index >= 0; index--) {
            StrokeItem stroke = (StrokeItem) oldStrokes.get(index);
            // Null entries are the separators computeErasure puts in its lists and are skipped.
            if (stroke != null) {
                strokes.remove(stroke);
                invalidateStroke(stroke);
            }
        }
        // Old strokes are removed before new ones are added, so a stroke in both lists ends up
        // held.
        for (index = newStrokes.size() - 1; index >= 0; index--) {
            StrokeItem stroke2 = (StrokeItem) newStrokes.get(index);
            if (stroke2 != null) {
                // Added pieces get this view as listener so their own changes repaint them.
                strokes.add(stroke2);
                ((StrokeItemImpl) stroke2).setListener(this);
                invalidateStroke(stroke2);
            }
        }
    }

    @Override // android.view.View
    protected void onDraw(Canvas canvas) {
        Iterator iterator = strokes.iterator();
        while (iterator.hasNext()) {
            StrokeItem stroke = (StrokeItem) iterator.next();
            if (stroke.isVisible()) {
                stroke.getBounds(dirtyRect);
                viewMatrix.mapRect(dirtyRect);
                // Strokes whose mapped bounds miss the clip area are skipped, so a partial
                // invalidate only redraws the strokes it touches.
                canvas.getClipBounds(clipRect);
                if (dirtyRect.intersects((float) clipRect.left, (float) clipRect.top, (float) clipRect.right, (float) clipRect.bottom)) {
                    InkBuilder builder = stroke.getInkBuilder();
                    if (builder != null) {
                        // The ink path is built lazily from the points the first time it is found
                        // empty.
                        if (builder.getPath().isEmpty()) {
                            builder.buildPath(stroke.getPoints());
                        }
                        builder.draw(canvas);
                    }
                }
            }
        }
    }

    @Override // android.view.View
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Any layout pass repaints the whole view, since a size or position change can expose
        // strokes.
        invalidate();
    }
}
