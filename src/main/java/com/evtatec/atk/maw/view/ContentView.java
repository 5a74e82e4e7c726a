/*
 * Builds a fixed stack of views: this frame holds an inner frame with the grid view at the bottom
 * and the capture view over it, both filling the frame. Each view gets a string tag so it can be
 * found with findViewWithTag.
 */
package com.evtatec.atk.maw.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evtatec.atk.maw.view.grid.GridView;

public class ContentView extends FrameLayout {
    private CaptureView captureView;
    private GridView gridView;
    private FrameLayout widgetLayout;

    public ContentView(Context context) {
        super(context);
        setTag("equationFrameView");

        captureView = new CaptureView(context);
        captureView.setTag("equationView");

        gridView = new GridView(context);
        gridView.setTag("gridView");

        LayoutParams layoutParams0 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // layoutParams1 is shared by both children, so each is sized to fill the inner frame.
        LayoutParams layoutParams1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        // The grid and the capture view are wrapped in a FrameLayout.
        widgetLayout = new FrameLayout(context);
        widgetLayout.setTag("widgetLayout");
        widgetLayout.addView(gridView, layoutParams1);
        // Added after the grid, so the capture view draws on top and is offered touches first.
        widgetLayout.addView(captureView, layoutParams1);
        addView(widgetLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setLayoutParams(layoutParams0);
    }

    public final CaptureView getCaptureView() {
        return captureView;
    }
}
