/*
 * Checks the two native views the app's package gives JS. viewManager builds the package's view
 * managers from RecordingReactContext, asserts there are exactly two, and returns the one with the
 * given name, and each test creates views through it with a ThemedReactContext. The confetti view
 * must let touches pass through it, and the sketch view must use a software layer only when the
 * erase tool is selected.
 */
package org.alrilix.android.reactnative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.uimanager.PointerEvents;
import com.facebook.react.uimanager.ReactPointerEventsView;
import com.facebook.react.uimanager.ReactStylesDiffMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The native views JS places on its screens (job 35).
 */
@RunWith(RobolectricTestRunner.class)
public class ViewManagersTest {
    private final RecordingReactContext mContext = new RecordingReactContext();
    /**
     * createView needs a themed context; this one wraps the recording context for both of its
     * context arguments.
     */
    private final ThemedReactContext mThemedContext = new ThemedReactContext(mContext, mContext);

    @Test
    public void confettiViewLetsTouchesThrough() {
        // Created with tag 1 and no initial props.
        View confetti = viewManager("ConfettiView").createView(1, mThemedContext, null, null, null);

        assertEquals(PointerEvents.NONE, ((ReactPointerEventsView) confetti).getPointerEvents());
        // With pointer events NONE the view does not consume a down event, so touches reach the
        // views underneath.
        assertFalse(confetti.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0)));
    }

    @Test
    public void sketchViewDrawsWithTheSelectedTool() {
        ViewManager<View, ?> manager = viewManager("RNSketchView");
        // The erase tool's value is taken from the manager's exported constants, so the test does
        // not hardcode it.
        Object eraseTool = manager.getExportedViewConstants().get("eraseTool");
        View pen = manager.createView(1, mThemedContext, null, null, null);
        // Passing the selected tool in the initial props applies it as the view is created.
        View eraser = manager.createView(2, mThemedContext,
                new ReactStylesDiffMap(JavaOnlyMap.of("selectedTool", eraseTool)), null, null);

        // Both views draw once onto a 10 by 10 bitmap before their layer types are checked.
        Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        pen.draw(canvas);
        eraser.draw(canvas);

        // Only erasing needs the software layer that its clear mode works on.
        assertEquals(View.LAYER_TYPE_NONE, pen.getLayerType());
        assertEquals(View.LAYER_TYPE_SOFTWARE, eraser.getLayerType());
    }

    @SuppressWarnings("unchecked")
    private ViewManager<View, ?> viewManager(String name) {
        List<ViewManager> managers = mContext.mPackage.createViewManagers(mContext);
        // Exactly two managers are expected, so adding or dropping one makes this helper fail.
        assertEquals(2, managers.size());
        for (ViewManager manager : managers) {
            if (manager.getName().equals(name)) {
                return manager;
            }
        }
        // Reached only when no manager has the requested name.
        throw new AssertionError(name + " is not registered");
    }
}
