package org.alrilix.android.ui.confetti;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

/**
 * Gives JS the ConfettiView: confetti falls once across the view each time it is laid out, and
 * touches pass through it.
 */
public class ReactConfettiManager extends SimpleViewManager<ConfettiView> {

    static final String NAME = "ConfettiView";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected ConfettiView createViewInstance(ThemedReactContext reactContext) {
        return new ConfettiView(reactContext, null);
    }
}
