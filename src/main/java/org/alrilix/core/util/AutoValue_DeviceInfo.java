/*
 * Immutable holder for one DeviceInfo. The constructor rejects null reference arguments and stores
 * all four fields. equals, hashCode and toString are built from those fields, so two instances
 * with the same values are equal and hash alike.
 */
package org.alrilix.core.util;

final class AutoValue_DeviceInfo extends DeviceInfo {

  private final DeviceSizeInfo deviceSizeInfo;
  private final String manufacturer;
  private final String product;
  private final int sdkInt;

  AutoValue_DeviceInfo(
      DeviceSizeInfo deviceSizeInfo,
      String manufacturer,
      String product,
      int sdkInt) {
    // Each reference argument is checked in order, so the exception names the first null one.
    // sdkInt is a primitive and needs no check.
    if (deviceSizeInfo == null) {
      throw new NullPointerException("Null deviceSizeInfo");
    }
    this.deviceSizeInfo = deviceSizeInfo;
    if (manufacturer == null) {
      throw new NullPointerException("Null manufacturer");
    }
    this.manufacturer = manufacturer;
    if (product == null) {
      throw new NullPointerException("Null product");
    }
    this.product = product;
    this.sdkInt = sdkInt;
  }

  @Override
  public DeviceSizeInfo deviceSizeInfo() {
    return deviceSizeInfo;
  }

  @Override
  public String manufacturer() {
    return manufacturer;
  }

  @Override
  public String product() {
    return product;
  }

  @Override
  public int sdkInt() {
    return sdkInt;
  }

  @Override
  public String toString() {
    return "DeviceInfo{"
        + "deviceSizeInfo=" + deviceSizeInfo + ", "
        + "manufacturer=" + manufacturer + ", "
        + "product=" + product + ", "
        + "sdkInt=" + sdkInt
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any DeviceInfo, not just this class, and reads the other side through its accessors.
    // Comparing deviceSizeInfo uses that type's own equals.
    if (o instanceof DeviceInfo) {
      DeviceInfo that = (DeviceInfo) o;
      return (this.deviceSizeInfo.equals(that.deviceSizeInfo()))
          && (this.manufacturer.equals(that.manufacturer()))
          && (this.product.equals(that.product()))
          && (this.sdkInt == that.sdkInt());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h1 = 1;
    // Each field is folded in order: multiply by 1000003, then XOR the field's hash. sdkInt is
    // XORed as its raw int value, and overflow simply wraps.
    h1 *= 1000003;
    h1 ^= this.deviceSizeInfo.hashCode();
    h1 *= 1000003;
    h1 ^= this.manufacturer.hashCode();
    h1 *= 1000003;
    h1 ^= this.product.hashCode();
    h1 *= 1000003;
    h1 ^= this.sdkInt;
    return h1;
  }

}
