package org.alrilix.android.ui;

import org.alrilix.core.exceptions.BaseRuntimeException;
import org.alrilix.core.util.DeviceSizeInfo;

/**
 * A coarse-grained navigation strategy, for use in determining how to arrange the UI.
 */
public enum NavigationStrategy {
  /**
   * A strategy suitable for smartphones.
   */
  PHONE,

  /**
   * A strategy suitable for tablets.
   */
  TABLET;

  public static NavigationStrategy fromDeviceType(DeviceSizeInfo.DeviceType type) {
    switch (type) {
      case PHONE:
        return NavigationStrategy.PHONE;
      case TABLET:
        return NavigationStrategy.TABLET;
      // Any other device type throws, so a new DeviceType value needs a case here. A null type
      // also throws, from the switch itself.
      default:
        throw new BaseRuntimeException("Unrecognized device type: " + type);
    }
  }
}
