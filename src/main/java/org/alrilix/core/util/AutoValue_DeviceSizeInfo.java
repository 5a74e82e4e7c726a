/*
 * Immutable pair of a device type and a screen density, with null checks at construction and
 * value-based equals and hashCode. Because of this, equal pairs collapse to one element in a set
 * such as DeviceSizeInfo.COMBINATIONS.
 */
package org.alrilix.core.util;

final class AutoValue_DeviceSizeInfo extends DeviceSizeInfo {

  private final DeviceSizeInfo.DeviceType deviceType;
  private final DeviceSizeInfo.ScreenDensity screenDensity;

  AutoValue_DeviceSizeInfo(
      DeviceSizeInfo.DeviceType deviceType,
      DeviceSizeInfo.ScreenDensity screenDensity) {
    // Both enum fields must be non-null, and the message names the missing one.
    if (deviceType == null) {
      throw new NullPointerException("Null deviceType");
    }
    this.deviceType = deviceType;
    if (screenDensity == null) {
      throw new NullPointerException("Null screenDensity");
    }
    this.screenDensity = screenDensity;
  }

  @Override
  public DeviceSizeInfo.DeviceType deviceType() {
    return deviceType;
  }

  @Override
  public DeviceSizeInfo.ScreenDensity screenDensity() {
    return screenDensity;
  }

  @Override
  public String toString() {
    return "DeviceSizeInfo{"
        + "deviceType=" + deviceType + ", "
        + "screenDensity=" + screenDensity
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Matches any DeviceSizeInfo with the same type and density, read through its accessors.
    if (o instanceof DeviceSizeInfo) {
      DeviceSizeInfo that = (DeviceSizeInfo) o;
      return (this.deviceType.equals(that.deviceType()))
          && (this.screenDensity.equals(that.screenDensity()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The result is ((1 * 1000003) ^ typeHash) * 1000003 ^ densityHash, so the order of the fields
    // changes the value.
    int h1 = 1;
    h1 *= 1000003;
    h1 ^= this.deviceType.hashCode();
    h1 *= 1000003;
    h1 ^= this.screenDensity.hashCode();
    return h1;
  }

}
