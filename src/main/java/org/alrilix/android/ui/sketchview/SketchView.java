/*
 * Keeps finished strokes in an off-screen bitmap the size of the view and draws the current tool's
 * unfinished path over it. Touches go to the current tool; on lift or cancel, the path is painted
 * into the bitmap through its canvas and then reset. Switching tool or clearing drops the
 * unfinished path, and clearing also wipes the bitmap.
 */
package org.alrilix.android.ui.sketchview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import org.alrilix.android.ui.sketchview.tools.EraseSketchTool;
import org.alrilix.android.ui.sketchview.tools.PathTrackingSketchTool;
import org.alrilix.android.ui.sketchview.tools.PenSketchTool;

/**
 * A surface to draw on with the finger. The selected tool shows the stroke in progress; when the
 * finger lifts, the stroke is drawn into the view's image and the tool starts afresh.
 */
public class SketchView extends View {
    static final int TOOL_PEN = 0;
    static final int TOOL_ERASER = 1;

    private final PathTrackingSketchTool mPenTool;
    private final PathTrackingSketchTool mEraseTool;
    private PathTrackingSketchTool mCurrentTool;
    /**
     * Null until the first non-zero size arrives, so onTouchEvent, clear and onDraw each check it
     * first.
     */
    private Bitmap mImage;
    private Canvas mImageCanvas;

    public SketchView(Context context) {
        super(context);
        mPenTool = new PenSketchTool(this);
        mEraseTool = new EraseSketchTool(this);
        mCurrentTool = mPenTool;
    }

    void setToolType(int toolType) {
        // The old tool's unfinished stroke is dropped, not painted into the bitmap, so switching
        // tools mid-stroke loses it.
        mCurrentTool.clear();
        // Any value other than TOOL_ERASER, for example 5, selects the pen.
        mCurrentTool = toolType == TOOL_ERASER ? mEraseTool : mPenTool;
    }

    void clear() {
        mCurrentTool.clear();
        if (mImage != null) {
            mImage.eraseColor(Color.TRANSPARENT);
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // createBitmap rejects a zero dimension, so the old bitmap and canvas stay in use until a
        // real size comes.
        if (width == 0 || height == 0) {
            return;
        }
        // The drawing so far is kept, clipped to the new size.
        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        mImageCanvas = new Canvas(image);
        if (mImage != null) {
            mImageCanvas.drawBitmap(mImage, 0, 0, null);
        }
        mImage = image;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = mCurrentTool.onTouch(this, event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (mImageCanvas != null) {
                // Without a canvas, the finished stroke is not kept anywhere; it is reset just
                // below.
                mCurrentTool.render(mImageCanvas);
            }
            mCurrentTool.clear();
        }
        invalidate();
        return handled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mImage != null) {
            canvas.drawBitmap(mImage, 0, 0, null);
        }
        // Drawn after the bitmap, so the stroke in progress appears on top of the finished ones.
        mCurrentTool.render(canvas);
    }
}
