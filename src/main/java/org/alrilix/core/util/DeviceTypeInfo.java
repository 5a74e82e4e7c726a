/*
 * Pairs a device type with a derived tablet flag. The factory method of sets isTablet true only
 * for TABLET.
 */
package org.alrilix.core.util;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class DeviceTypeInfo {
    public enum DeviceType {
        PHONE,
        TABLET,
        WEB,
        OTHER,
        UNKNOWN
    }

    public static DeviceTypeInfo of(DeviceType deviceType) {
        Boolean isTablet = deviceType == DeviceType.TABLET;

        return new AutoValue_DeviceTypeInfo(deviceType, isTablet);
    }

    public abstract DeviceType deviceType();

    public abstract Boolean isTablet();
}
