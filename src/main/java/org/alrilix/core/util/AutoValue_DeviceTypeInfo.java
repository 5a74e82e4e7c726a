/*
 * Immutable value pairing a device type with a tablet flag, both rejected when null. Equality and
 * hashing compare both fields by content.
 */
package org.alrilix.core.util;

final class AutoValue_DeviceTypeInfo extends DeviceTypeInfo {

  private final DeviceType deviceType;

  private final Boolean isTablet;

  AutoValue_DeviceTypeInfo(
      DeviceType deviceType,
      Boolean isTablet) {
    // These checks keep both fields non-null, which equals and hashCode rely on when they call
    // methods on them.
    if (deviceType == null) {
      throw new NullPointerException("Null deviceType");
    }
    this.deviceType = deviceType;
    if (isTablet == null) {
      throw new NullPointerException("Null isTablet");
    }
    this.isTablet = isTablet;
  }

  @Override
  public DeviceType deviceType() {
    return deviceType;
  }

  @Override
  public Boolean isTablet() {
    return isTablet;
  }

  @Override
  public String toString() {
    return "DeviceTypeInfo{"
        + "deviceType=" + deviceType + ", "
        + "isTablet=" + isTablet
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Reads the other side through its accessors, so any DeviceTypeInfo with equal values matches.
    if (o instanceof DeviceTypeInfo) {
      DeviceTypeInfo that = (DeviceTypeInfo) o;
      return (this.deviceType.equals(that.deviceType()))
           && (this.isTablet.equals(that.isTablet()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    // Multiplying by 1000003 before each XOR makes every field's share of the hash depend on its
    // position.
    h *= 1000003;
    h ^= deviceType.hashCode();
    h *= 1000003;
    h ^= isTablet.hashCode();
    return h;
  }

}
