package org.alrilix.android.ui.sketchview.tools;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.View;

public class EraseSketchTool extends PathTrackingSketchTool {
    private Paint paint = new Paint();
    private float toolThickness;

    public EraseSketchTool(View touchView) {
        super(touchView);
        // Default width is 40 dp. It is converted to pixels against the view's context.
        setToolThickness(40);

        // Setting the PorterDuff mode to clear causes any drawn path to get
        // removed.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // STROKE clears only along the drawn line. FILL would also wipe the area the path
        // encloses.
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void render(Canvas canvas) {
        // setLayerType should be called if you want to use the Xfermode clear
        // method, otherwise it draws transparent instead of getting rid of the
        // canvas.
        touchView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        canvas.drawPath(path, paint);
    }

    /**
     * Set the thickness of eraser tool. Parameter (thickness) resembles line
     * width in dp.
     */
    public void setToolThickness(float thickness) {
        this.toolThickness = thickness;
        // The pixel width is fixed when this is called. For example, 40 dp at a density of 2.0
        // gives an 80-pixel stroke.
        paint.setStrokeWidth(ToolUtils.ConvertDPToPixels(touchView.getContext(), this.toolThickness));
    }
}
