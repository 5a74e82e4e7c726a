/*
 * Immutable holder for one major version number; two PerseusConfig instances are equal exactly
 * when their majorVersion values match.
 */
package org.alrilix.core.perseus.models;

final class AutoValue_PerseusConfig extends PerseusConfig {

  private final int majorVersion;

  AutoValue_PerseusConfig(
      final int majorVersion) {
    // No range check happens here; create checks for a non-negative value before reaching this
    // constructor.
    this.majorVersion = majorVersion;
  }

  @Override
  public int majorVersion() {
    return majorVersion;
  }

  @Override
  public String toString() {
    return "PerseusConfig{"
        + "majorVersion=" + majorVersion
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PerseusConfig) {
      PerseusConfig that = (PerseusConfig) o;
      return this.majorVersion == that.majorVersion();
    }
    return false;
  }

  @Override
  public int hashCode() {
    // For majorVersion 3 the hash is (1 * 1000003) ^ 3 = 1000000.
    int h = 1;
    h *= 1000003;
    h ^= majorVersion;
    return h;
  }
}
