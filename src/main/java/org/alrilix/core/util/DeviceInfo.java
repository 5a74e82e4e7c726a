/*
 * Describes a device by size class, manufacturer, product and sdkInt. create passes all four to
 * the immutable implementation, which throws on any null reference argument.
 */
package org.alrilix.core.util;

public abstract class DeviceInfo {
    public static DeviceInfo create(
            DeviceSizeInfo deviceSizeInfo,
            String manufacturer,
            String product,
            int sdkInt) {
        return new AutoValue_DeviceInfo(deviceSizeInfo, manufacturer, product, sdkInt);
    }

    public abstract DeviceSizeInfo deviceSizeInfo();

    public abstract String manufacturer();

    public abstract String product();

    public abstract int sdkInt();
}
