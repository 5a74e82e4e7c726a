/*
 * Captures pointer strokes, draws them through an InkBuilder and reports each stage to an
 * InkListener and a point listener. onTouchEvent first filters events: erase mode, a lock, and
 * taps or long presses consumed by the GestureDetector. When FormViewAndroid.hasInk is 3, it
 * builds quad-shaped path pieces with buildStroke. Otherwise it feeds samples through addPoint
 * into both the live inkBuilder and the strokeBuilder handle. At stroke end the collected points
 * are copied into a fresh builder on the handle and the live builder is cleared; the pressure
 * samples in timeline then choose real or simulated pressure for the next stroke.
 */
package com.evtatec.atk.maw.uifw.formview.impl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.evtatec.atk.maw.uifw.formitem.impl.ItemWidgetHandle;
import com.evtatec.atk.maw.uifw.util.InkEvent;
import com.evtatec.atk.maw.uifw.util.builder.DefaultInkBuilder;
import com.evtatec.atk.maw.uifw.util.ink.ChangeEvent;
import com.evtatec.atk.maw.uifw.util.ink.InkBuilder;
import com.evtatec.atk.maw.uifw.util.ink.PressureSampler;
import com.evtatec.atk.styluscore.VoTimeStamp;

import java.util.ArrayList;
import java.util.List;

public class InkView extends View implements GestureDetector.OnGestureListener {

    /**
     * Callbacks for each stage: path pieces in quad mode; stroke start, update, commit and end;
     * erase start; taps and long presses; raw touches while erasing.
     */
    interface InkListener {
        void onPathBuilt(Path path, final List points,
                final RectF bounds);
        void onPathEnd();
        void onStrokeStarted(ItemWidgetHandle widget);
        void onStrokeUpdated(ItemWidgetHandle widget);
        void onStrokeCommitted(ItemWidgetHandle widget);
        void onStrokeEnd();
        void onEraseStart();
        void onLongPressAt(float x, float y);
        boolean onTapAt(float x, float y);
        void onTouch(MotionEvent e);
        void onPointDown();
    }

    /**
     * Handle that gathers the current stroke's points, colour and width and is passed to the
     * stroke callbacks; it is reset at each stroke start.
     */
    private final ItemWidgetHandle strokeBuilder = new ItemWidgetHandle();

    /**
     * With modeA set, a further down restarts the stroke only on one side of the last point: left
     * when modeB is false, right when it is true.
     */
    private boolean modeA = false;
    private boolean modeB = false;
    private final RectF dirtyRect = new RectF();
    private final Rect dirtyRectInt = new Rect();

    private InkListener inkListener = null;
    private InkEvent pointListener;

    /**
     * Last sample fed to the builders, also the reference for the modeA side test.
     */
    private float lastX;
    private float lastY;
    private float lastPressure;

    /**
     * locked swallows events until an up or a button press; erasing forwards events to the
     * listener, and erasePending limits that to one gesture.
     */
    private boolean locked = false;
    private boolean erasing = false;

    /**
     * Id of the pointer drawing the current stroke, set to -1 when a stroke ends.
     */
    private int activePointer;
    private boolean erasePending = false;

    /**
     * Quad-mode state: the half-width of each piece, the previous touch point, and the four
     * corners of the latest piece.
     */
    private Path currentPath;
    private int minSegment = 10;
    private PointF lastPoint = new PointF();
    private ArrayList pointBuffer = new ArrayList();
    private boolean firstSegment = true;
    private InkBuilder inkBuilder;

    public static InkBuilder newInkBuilder() {
        InkBuilder builder = new DefaultInkBuilder();
        return builder;
    }

    /**
     * Collects pressure samples over a stroke; at stroke end it decides whether the input carries
     * real pressure.
     */
    private final PressureSampler timeline = new PressureSampler();
    private GestureDetector gestures;
    private TouchTracker tracker;
    private int pendingCount = 0;
    private int reservedCount = 0;
    private RectF bounds = new RectF();
    private Rect boundsInt = new Rect();

    /**
     * Builds one closed quad from lastPoint to (x, y), widened by minSegment on each side, and
     * leaves its four corners in pointBuffer. Returns null when the point has not moved, which
     * also avoids dividing by a zero length.
     */
    private Path buildStroke(float x, float y) {

        Path path = new Path();

        float dy = lastPoint.y - y;
        float dx = x - lastPoint.x;

        if (dy != 0 || dx != 0) {

            float delta = (float) Math.sqrt(                        // Quad of half width minSegment between last point and current point
                    dy * dy + dx * dx);

            // (sx, sy) has length minSegment and is perpendicular to the motion direction (dx,
            // -dy): from (0,0) to (30,0) it is (0,10), giving corners (0,-10), (0,10), (30,10) and
            // (30,-10).
            float sx = dy * minSegment / delta;                     // Perpendicular offset, x part
            float sy = minSegment * dx / delta;                     // Perpendicular offset, y part

            for (int i = 0; i < 4; i++) {
                if (i == 0) {
                    // After the first piece, the start edge reuses the previous piece's end
                    // corners, so pieces join without a gap. Inserting at index 0 shifts the list,
                    // so get(3) yields old corner 3 here and old corner 2 on the next step.
                    if (firstSegment == false) {
                        path.moveTo(((PointF) pointBuffer.get(3)).x,
                                ((PointF) pointBuffer.get(3)).y);
                        pointBuffer.add(i, (PointF) pointBuffer.get(3));
                    } else {
                        path.moveTo(-sx + lastPoint.x, -sy + lastPoint.y);
                        pointBuffer.add(i, new PointF(-sx + lastPoint.x,
                                -sy + lastPoint.y));
                    }

                } else if (i == 1) {
                    if (firstSegment == false) {
                        path.lineTo(((PointF) pointBuffer.get(3)).x,
                                ((PointF) pointBuffer.get(3)).y);
                        pointBuffer.add(i, (PointF) pointBuffer.get(3));
                    } else {
                        path.lineTo(lastPoint.x + sx, lastPoint.y + sy);
                        pointBuffer.add(i, new PointF(lastPoint.x + sx,
                                lastPoint.y + sy));
                    }
                } else if (i == 2) {
                    path.lineTo(sx + x, sy + y);
                    pointBuffer.add(i, new PointF(sx + x, sy + y));
                } else if (i == 3) {
                    path.lineTo(-sx + x, -sy + y);
                    pointBuffer.add(i, new PointF(-sx + x, -sy + y));
                    path.close();
                    firstSegment = false;
                }
            }

            // Each later piece leaves eight entries with the four new corners first; removing
            // index 4 four times drops the old ones. trimToSize only frees spare capacity.
            pointBuffer.trimToSize(); 
            if (pointBuffer.size() > 4) {
                for (int i = 0; i < 4; i++) {
                    pointBuffer.remove(4);
                }
            }

        } else {
            path = null;
        }
        return path;
    }

    /**
     * A new view draws with simulated pressure until a finished stroke shows real pressure.
     */
    public InkView(Context context) {
        super(context);

        gestures = new GestureDetector(context, this);
        tracker = TouchTracker.create();
        timeline.reset();
        inkBuilder = new DefaultInkBuilder();
        inkBuilder.setMode(InkBuilder.Mode.SIMULATED);
    }

    /**
     * Adds a sample to both builders. A sample at the same spot only raises the stored pressure,
     * never lowers it.
     */
    private void addPoint(float x, float y, float pressure, boolean commit) {

        if (lastX == x && lastY == y) {
            if (lastPressure < pressure) {
                lastPressure = pressure;
            }
        } else {
            ChangeEvent pt0 = new ChangeEvent(lastX, lastY, lastPressure);
            ChangeEvent pt1 = new ChangeEvent(x, y, pressure);

            // Only the previous point goes into inkBuilder here; the new one follows on the next
            // call or in the closing step below.
            ChangeEvent.computeDelta(pt1, pt0);

            inkBuilder.addEvent(pt0);

            // Insert a midpoint when the points are far apart
            if (pt1.distance > 10F) {
                // The midpoint carries the earlier pressure: from (0,0) to (20,0) with a distance
                // over 10, (10,0) is added to both builders before the new point.
                ChangeEvent pt = new ChangeEvent((lastX + x) / 2F,
                        (lastY + y) / 2F, lastPressure);
               inkBuilder.addEvent(pt);
               strokeBuilder.addPoint((lastX + x) / 2F, (lastY + y) / 2F,
                        lastPressure);
            }

            strokeBuilder.addPoint(x, y, pressure);

            lastX = x;
            lastY = y;
            lastPressure = pressure;
        }

        // commit false marks a stroke's last sample: the final point is added, the builder is
        // ended, and each of its events is written back into strokeBuilder at the same index.
        if (commit == false) {
            inkBuilder.addEvent(new ChangeEvent(lastX, lastY, lastPressure));
            inkBuilder.end();
            int eventCount = inkBuilder.getEventCount();

            for (int j = 0; j < eventCount; j++) {
                ChangeEvent event = inkBuilder.getEvent(j);
                strokeBuilder.setPoint(j, event);
            }

        }
    }

    /**
     * Sets the width to j on both the handle and the live builder, so the drawing and the stored
     * stroke agree.
     */
    public final void deleteStroke(int j) {
        strokeBuilder.setWidth(j);
        inkBuilder.setWidth(j);
    }

    public final void setInkListener(InkListener inkListener) {
        this.inkListener = inkListener;
    }

    public final void setPointListener(InkEvent pointListener) {
        this.pointListener = pointListener;
    }

    /**
     * inkListener must be set before erasing is turned on, as it is called without a check.
     * erasePending lets one gesture through to the listener.
     */
    public final void setErasing(boolean erasing) {
        if (erasing == true) {
            inkListener.onEraseStart();
        }
        this.erasing = erasing;
        this.erasePending = erasing;
    }

    public final void setModes(boolean modeA, boolean modeB) {
        this.modeA = modeA;
        this.modeB = modeB;
    }

    public final void refresh() {
        invalidate();
    }

    /**
     * Sets the colour to j on both the handle and the live builder.
     */
    public final void insertStroke(int j) {
        strokeBuilder.setColor(j);
        inkBuilder.setColor(j);
    }

    public final InkBuilder getInkBuilder() {
        return inkBuilder;
    }

    /**
     * A missing listener makes the call throw NullPointerException, which is caught, so the tap
     * counts as not handled.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        boolean handled = false;
        try {
            handled = inkListener.onTapAt(e.getX(), e.getY());
        } catch (NullPointerException npe) {	
            // ignored, the tap is reported as not handled
        }
        return handled;
    }

    /**
     * Returning false here and from onScroll and onFling keeps the detector from consuming downs
     * and moves, so they reach the ink code in onTouchEvent.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        if (inkListener != null) {
            inkListener.onLongPressAt(e.getX(), e.getY());
        }
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
            float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    protected void onDraw(Canvas canvas) {
        inkBuilder.draw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            if (isEnabled()) {
                invalidate();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;

        if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            Log.d("InkView", "cancel");
        }

        // A secondary or tertiary button, read only on API 14 and later where getButtonState
        // exists, acts like lifting the pen: it ends erasing, unlocks, ends the stroke and keeps
        // points from being added.
        boolean buttondown = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH
                && (event.getButtonState() & (MotionEvent.BUTTON_SECONDARY | MotionEvent.BUTTON_TERTIARY)) != 0;

        // While erasing, events go to the listener only until the first up or button press, and
        // are reported as not consumed.
        if (erasing) {
            if (erasePending && inkListener != null ) {
                inkListener.onTouch(event);
            }

            if (event.getAction() == MotionEvent.ACTION_UP || buttondown) {
                erasePending = false;
            }
            handled = false;

        } else if (locked) {
            if (event.getAction() == MotionEvent.ACTION_UP || buttondown) {
                locked = false;
            }
            handled = true;
        } else if (gestures.onTouchEvent(event)) {
            // Events the gesture detector consumed, such as a handled tap, only trigger a redraw,
            // and handled stays false.
            invalidate();
        } else {
            int actionCode = event.getAction();

            // The tracker must receive the event before any of its pointer queries.
            tracker.setEvent(event);

            // In quad mode each event yields one path piece for the listener, and the rest of this
            // method is skipped.
            if (FormViewAndroid.hasInk ==3) {
                // This local bounds hides the field of the same name.
                RectF bounds = new RectF();
                switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastPoint.x = event.getX();
                    lastPoint.y = event.getY();
                    pointBuffer.clear();
                    firstSegment = true;
                    // erasing is read after onPointDown has run, so a down that switched erasing
                    // on is reported as not consumed.
                    inkListener.onPointDown();
                    if (this.erasing) {
                        return false;
                    }
                    break;
                default:
                    currentPath = buildStroke(event.getX(), event.getY());
                    if (currentPath != null) {
                        currentPath.computeBounds(bounds, false);

                        inkListener.onPathBuilt(currentPath, pointBuffer,
                                bounds);
                    }

                    // Only moves advance the start point; any other action draws a last piece and
                    // then ends the path.
                    if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        lastPoint = new PointF(event.getX(), event.getY());
                    } else {
                        inkListener.onPathEnd();
                    }
                    break;
                }
                return true;
            }

            // A down starts or restarts a stroke; every other action extends or ends it.
            if (tracker.isDown() || actionCode == MotionEvent.ACTION_DOWN) {
                int ptrId = tracker.getCurrentPointerId();
                int idx = tracker.findPointerIndex(ptrId);
                float x = tracker.getX(idx);
                float y = tracker.getY(idx);
                float pressure = tracker.getPressure(idx);

                // Without modeA, any down restarts. With modeA, a plain ACTION_DOWN or the lack of
                // an active stroke also restarts; otherwise the down must lie on the chosen side.
                // With modeB false and lastX 200, a down at 150 restarts and one at 250 is
                // ignored.
                if (!modeA || actionCode == MotionEvent.ACTION_DOWN
                        || activePointer == -1 || (modeA && !modeB && x < lastX)
                        || (modeA && modeB && x > lastX)) {

                    timeline.addSample(pressure);

                    // A different pointer taking over a running stroke is reported as an erase
                    // start.
                    if (activePointer != ptrId && activePointer != -1) {
                        inkListener.onEraseStart();
                    }

                    activePointer = ptrId;
                    inkBuilder.begin();

                    lastX = x;
                    lastY = y;
                    lastPressure = pressure;

                    strokeBuilder.reset();
                    strokeBuilder.addPoint(x, y, pressure);

                    // Phase 0 marks a stroke start for the point listener, 1 an intermediate point
                    // and 2 the last; pointListener must be set.
                    pointListener.onPoint(this, 0, x, y);

                    if (inkListener != null) {
                        inkListener.onStrokeStarted(strokeBuilder);
                    }

                    invalidate();
                }
            } else {

                // The stroke ends only when its own pointer lifts or a button is pressed; another
                // pointer going up does not end it.
                boolean eos = (tracker.getCurrentPointerId() == activePointer) 
                      && (actionCode == MotionEvent.ACTION_UP || buttondown
                          || tracker.isPointerUp());

                // With modeA the stroke follows its own pointer; otherwise it follows whichever
                // pointer the tracker names. A negative index means that pointer is absent and no
                // sample is taken.
                int pendingIdx = tracker.findPointerIndex(modeA ? activePointer : tracker
                        .getCurrentPointerId());
                if (pendingIdx >= 0) {

                    float x = tracker.getX(pendingIdx);
                    float y = tracker.getY(pendingIdx);
                    float pressure = tracker.getPressure(pendingIdx);

                    int historyCount = tracker.getHistorySize();
                    if (historyCount > 0) {
                        // Batched historical samples are replayed in order before the current one,
                        // so fast motion keeps every point.
                        for (int i = 0; i < historyCount; i++) {
                            float px = tracker.getHistoricalX(pendingIdx, i);
                            float py = tracker.getHistoricalY(pendingIdx, i);
                            float p = tracker.getHistoricalPressure(pendingIdx, i);
                            timeline.addSample(p);
                            if (!buttondown) {
                                addPoint(px, py, p, true);
                            }
                            pointListener.onPoint(this, 1, px, py);
                        }
                    }

                    timeline.addSample(pressure);
                    if (!buttondown) {
                        // Passing !eos makes the final sample close the builder inside addPoint.
                        addPoint(x, y, pressure, !eos);
                    }
                    if (eos) {
                        pointListener.onPoint(this, 2, x, y);
                    } else {
                        pointListener.onPoint(this, 1, x, y);
                    }
                }

                // Only the area the builder marks dirty, rounded out to whole pixels, is
                // invalidated.
                inkBuilder.getDirtyBounds(bounds);
                bounds.roundOut(boundsInt);
                invalidate(boundsInt);

                if (eos) {
                    // Clearing the id lets the next down start a new stroke.
                    activePointer = -1;
                    if ( inkListener != null) {
                        strokeBuilder.setTimeStamp(new VoTimeStamp().milliseconds());
                        inkBuilder.getDirtyBounds(dirtyRect);
                        dirtyRect.roundOut(dirtyRectInt);

                        // The handle gets its own builder, rebuilt from its points, colour and
                        // width, because the live builder is cleared just below.
                        InkBuilder builder = new DefaultInkBuilder();
                        builder.setColor(strokeBuilder.getColor());
                        builder.setWidth(strokeBuilder.getWidth());
                        builder.begin();
                        builder.setPoints(strokeBuilder.getXs(), strokeBuilder.getYs(),
                                strokeBuilder.getPressures());
                        builder.end();

                        strokeBuilder.setInk(builder);
                        inkListener.onStrokeCommitted(strokeBuilder);
                    }
                    
                    if ( inkListener != null && eos ) {
                        inkListener.onStrokeEnd();
                    }
                    inkBuilder.clear();
                } else {
                    if ( inkListener != null ) {
                        inkListener.onStrokeUpdated(strokeBuilder);
                    }
                }
                
                // The counter is reset to 0 in this block, so the pressure decision runs at every
                // stroke end. It sets the mode for the next stroke, since this one was already
                // copied, and the sampler then starts over.
                if ( eos ) {
                    pendingCount ++;
                    if ( pendingCount == 1 ) {
                        timeline.compute();
                        if ( timeline.hasPressure() ) {
                            inkBuilder.setPressureValue(timeline.getResult().value);
                            inkBuilder.setMode(InkBuilder.Mode.REAL);
                        } else {
                            inkBuilder.setMode(InkBuilder.Mode.SIMULATED);
                        }
                        pendingCount = 0;
                        timeline.reset();
                    }
                }
            }
            // Every event that reaches the stroke code is reported as consumed.
            handled = true;
        }
        return handled;
    }
} // end of InkView
