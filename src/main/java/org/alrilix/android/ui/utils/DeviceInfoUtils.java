/*
 * Maps device facts to DeviceSizeInfo categories. getDeviceType reads a string resource and looks
 * it up in a fixed two-entry table, failing fast on any other value. getScreenDensity places a DPI
 * reading in one of four density buckets by inclusive upper bounds.
 */
package org.alrilix.android.ui.utils;

import android.content.Context;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;

import java.util.Map;

import org.alrilix.android.R;
import org.alrilix.core.tracking.models.DisplayMetrics;
import org.alrilix.core.util.DeviceSizeInfo;

public final class DeviceInfoUtils {

  private static final Map<String, DeviceSizeInfo.DeviceType> DEVICE_TYPE_BY_RESOURCE = ImmutableMap.of(
      "phone", DeviceSizeInfo.DeviceType.PHONE,
      "tablet", DeviceSizeInfo.DeviceType.TABLET);

  public static DeviceSizeInfo.DeviceType getDeviceType(Context context) {
    String strategyAsString = context
        .getResources()
        .getString(R.string.intended_device_type);
    // A resource value other than exactly "phone" or "tablet" (the lookup is case-sensitive) makes
    // checkNotNull throw a NullPointerException that names that value.
    return Preconditions.checkNotNull(
        DEVICE_TYPE_BY_RESOURCE.get(strategyAsString),
        "No matching strategy found for " + strategyAsString);
  }

  public static DeviceSizeInfo.ScreenDensity getScreenDensity(DisplayMetrics displayMetrics) {
    int dpi = displayMetrics.dpi();
    // Example: 160 gives MDPI, 161 and 240 give HDPI, 320 gives XHDPI, and 321 or more gives
    // XXHDPI; zero or negative values fall into MDPI.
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
