/*
 * Pairs a DeviceType with a ScreenDensity. create builds an immutable instance, and COMBINATIONS
 * holds one instance for each possible pair.
 */
package org.alrilix.core.util;

import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import java.util.Set;

public abstract class DeviceSizeInfo {
    // Every combination of device type and screen density.
    public static final Set<DeviceSizeInfo> COMBINATIONS = FluentIterable
            .from(Sets.cartesianProduct(ImmutableList
                    .of(ImmutableSet.copyOf(DeviceType.values()), ImmutableSet.copyOf(ScreenDensity.values()))))
            .transform(values -> create((DeviceType) values.get(0), (ScreenDensity) values.get(1))).toSet();

    /**
     * COMBINATIONS is the cartesian product of both enums' values, so a new constant in either
     * enum grows it automatically; 2 types times 4 densities gives 8 entries.
     */
    public enum DeviceType {
        PHONE,
        TABLET
    }

    public enum ScreenDensity {
        MDPI,
        HDPI,
        XHDPI,
        XXHDPI
    }

    public static DeviceSizeInfo create(DeviceType deviceType, ScreenDensity screenDensity) {
        return new AutoValue_DeviceSizeInfo(deviceType, screenDensity);
    }

    public abstract DeviceType deviceType();

    public abstract ScreenDensity screenDensity();
}
