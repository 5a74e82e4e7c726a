package org.alrilix.android.ui.sketchview.tools;

import android.graphics.Canvas;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

/**
 * A tool that follows one finger stroke on touchView with a path; subclasses decide how the path
 * is drawn.
 */
public abstract class PathTrackingSketchTool implements View.OnTouchListener {
    final View touchView;
    final Path path = new Path();

    PathTrackingSketchTool(View touchView) {
        this.touchView = touchView;
    }

    public abstract void render(Canvas canvas);

    /**
     * Forgets the stroke, once it has been drawn for good.
     */
    public void clear() {
        path.reset();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                path.moveTo(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                path.lineTo(event.getX(), event.getY());
                return true;
            default:
                return false;
        }
    }
}
