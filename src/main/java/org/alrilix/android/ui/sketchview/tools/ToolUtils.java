package org.alrilix.android.ui.sketchview.tools;

import android.content.Context;
import android.util.TypedValue;

/**
 * Class to hold common helper tool functions.
 */
public class ToolUtils {
    /**
     * Convert thickness in dp units to pixels
     */
    public static float ConvertDPToPixels(Context context, float dp) {
        // Scales by the display density. For example, 10 dp on a 1.5-density screen gives 15
        // pixels.
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                context.getResources().getDisplayMetrics());
    }
}
