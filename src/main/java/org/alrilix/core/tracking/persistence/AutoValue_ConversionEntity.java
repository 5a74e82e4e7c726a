/*
 * Immutable value holding a conversion row's id and its optional decoded conversion, built through
 * ConversionEntity.create; equality, hashing and toString all use both fields.
 */
package org.alrilix.core.tracking.persistence;

import com.google.common.base.Optional;

import org.alrilix.core.tracking.models.Conversion;

final class AutoValue_ConversionEntity extends ConversionEntity {

  private final long rowId;
  private final Optional<Conversion> conversion;

  AutoValue_ConversionEntity(
      long rowId,
      Optional<Conversion> conversion) {
    this.rowId = rowId;
    // A null conversion is rejected, so a row whose conversion could not be decoded must pass
    // Optional.absent() instead.
    if (conversion == null) {
      throw new NullPointerException("Null conversion");
    }
    this.conversion = conversion;
  }

  @Override
  public long rowId() {
    return rowId;
  }

  @Override
  public Optional<Conversion> conversion() {
    return conversion;
  }

  @Override
  public String toString() {
    return "ConversionEntity{"
        + "rowId=" + rowId
        + ", "
        + "conversion=" + conversion
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any ConversionEntity counts, compared through its accessors rather than its fields.
    if (o instanceof ConversionEntity) {
      ConversionEntity that = (ConversionEntity) o;
      return (this.rowId == that.rowId())
          && (this.conversion.equals(that.conversion()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    // Multiplying by 1000003 before each field makes the hash depend on field order.
    h$ *= 1000003;
    // Folds the 64-bit id into the int hash: the high 32 bits are xored onto the low, and the
    // compound assignment keeps the low 32 bits; rowId 5 contributes 5.
    h$ ^= (rowId >>> 32) ^ rowId;
    h$ *= 1000003;
    h$ ^= conversion.hashCode();
    return h$;
  }

}
