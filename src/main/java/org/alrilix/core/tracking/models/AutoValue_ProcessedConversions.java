/*
 * Immutable value implementation behind ProcessedConversions. The constructor rejects null lists
 * and the accessors return the stored lists. Equality and hashing compare both lists by value,
 * against any ProcessedConversions and not only this class.
 */
package org.alrilix.core.tracking.models;

import java.util.List;

final class AutoValue_ProcessedConversions extends ProcessedConversions {

  private final List<Conversion> failedConversions;
  private final List<String> invalidConversionNames;

  AutoValue_ProcessedConversions(
      List<Conversion> failedConversions,
      List<String> invalidConversionNames) {
    // Each null argument throws NullPointerException naming that field, before the field is
    // stored.
    if (failedConversions == null) {
      throw new NullPointerException("Null failedConversions");
    }
    this.failedConversions = failedConversions;
    if (invalidConversionNames == null) {
      throw new NullPointerException("Null invalidConversionNames");
    }
    this.invalidConversionNames = invalidConversionNames;
  }

  @Override
  public List<Conversion> failedConversions() {
    return failedConversions;
  }

  @Override
  public List<String> invalidConversionNames() {
    return invalidConversionNames;
  }

  @Override
  public String toString() {
    return "ProcessedConversions{"
        + "failedConversions=" + failedConversions + ", "
        + "invalidConversionNames=" + invalidConversionNames
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Comparing through the accessors lets any ProcessedConversions with equal lists count as
    // equal.
    if (o instanceof ProcessedConversions) {
      ProcessedConversions that = (ProcessedConversions) o;
      return (this.failedConversions.equals(that.failedConversions()))
           && (this.invalidConversionNames.equals(that.invalidConversionNames()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Multiply by 1000003 and then XOR in each list's hash, so both lists affect the result and
    // overflow simply wraps; for two empty lists (hash 1 each) h = ((1*1000003)^1)*1000003^1.
    int h = 1;
    h *= 1000003;
    h ^= this.failedConversions.hashCode();
    h *= 1000003;
    h ^= this.invalidConversionNames.hashCode();
    return h;
  }

}
