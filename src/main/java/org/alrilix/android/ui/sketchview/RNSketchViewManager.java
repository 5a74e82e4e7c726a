/*
 * Exposes SketchView to React Native under NAME. It creates one SketchView per React context, maps
 * the selectedTool prop to SketchView.setToolType, and turns the clearSketch command into
 * SketchView.clear.
 */
package org.alrilix.android.ui.sketchview;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.google.common.collect.ImmutableMap;

import java.util.Map;

/**
 * Gives JS the SketchView. The selectedTool prop takes one of the exported tool constants, and the
 * clearSketch command wipes the drawing.
 */
public class RNSketchViewManager extends SimpleViewManager<SketchView> {

    static final String NAME = "RNSketchView";
    private static final String COMMAND_CLEAR_SKETCH = "clearSketch";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected SketchView createViewInstance(ThemedReactContext reactContext) {
        return new SketchView(reactContext);
    }

    /**
     * When JS leaves selectedTool unset, the pen id is used; any value other than the eraser id
     * also ends up as the pen in setToolType.
     */
    @ReactProp(name = "selectedTool", defaultInt = SketchView.TOOL_PEN)
    public void setSelectedTool(SketchView view, int toolType) {
        view.setToolType(toolType);
    }

    @Override
    public void receiveCommand(SketchView view, String commandId, ReadableArray args) {
        // Any other command id is ignored without error, and args are never read.
        if (COMMAND_CLEAR_SKETCH.equals(commandId)) {
            view.clear();
        }
    }

    @Override
    public Map<String, Object> getExportedViewConstants() {
        // These keys carry the same ints that selectedTool accepts, so JS can pass penTool (0) or
        // eraseTool (1) back as the prop.
        return ImmutableMap.<String, Object>of(
                "penTool", SketchView.TOOL_PEN,
                "eraseTool", SketchView.TOOL_ERASER);
    }
}
