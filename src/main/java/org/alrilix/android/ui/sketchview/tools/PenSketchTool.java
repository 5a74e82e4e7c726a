/*
 * Renders the tracked path with one anti-aliased paint that is set up once in the constructor.
 */
package org.alrilix.android.ui.sketchview.tools;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * Draws the stroke as a round-ended black line, 4 dp wide.
 */
public class PenSketchTool extends PathTrackingSketchTool {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PenSketchTool(View touchView) {
        super(touchView);
        paint.setColor(Color.BLACK);
        // STROKE outlines the path instead of filling the area it encloses.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // The width is worked out once from the view's context at construction and is not
        // recomputed later.
        paint.setStrokeWidth(ToolUtils.ConvertDPToPixels(touchView.getContext(), 4));
    }

    @Override
    public void render(Canvas canvas) {
        canvas.drawPath(path, paint);
    }
}
