/*
 * Classifies the device for DeviceSizeInfo. The device type comes from the isTablet boolean
 * resource, and the density bucket comes from dpi thresholds.
 */
package org.alrilix.android.ui.utils;

import android.content.Context;

import org.alrilix.android.R;
import org.alrilix.core.tracking.models.DisplayMetrics;
import org.alrilix.core.util.DeviceSizeInfo;

public final class DeviceSizeInfoUtils {

    public static DeviceSizeInfo.DeviceType getDeviceType(Context context) {
        // Any configuration where isTablet resolves to false counts as a phone.
        if (context.getResources().getBoolean(R.bool.isTablet)) {
            return DeviceSizeInfo.DeviceType.TABLET;
        } else {
            return DeviceSizeInfo.DeviceType.PHONE;
        }
    }

    public static DeviceSizeInfo.ScreenDensity getScreenDensity(
            DisplayMetrics displayMetrics) {
        int dpi = displayMetrics.dpi();

        // The upper bounds are inclusive. A dpi of 160 or lower (for example 120) gives MDPI,
        // 161–240 gives HDPI, 241–320 gives XHDPI, and anything above 320, such as 480 or 640,
        // gives XXHDPI.
        if (dpi <= 160) {
            return DeviceSizeInfo.ScreenDensity.MDPI;
        } else if (dpi <= 240) {
            return DeviceSizeInfo.ScreenDensity.HDPI;
        } else if (dpi <= 320) {
            return DeviceSizeInfo.ScreenDensity.XHDPI;
        } else {
            return DeviceSizeInfo.ScreenDensity.XXHDPI;
        }
    }
}
