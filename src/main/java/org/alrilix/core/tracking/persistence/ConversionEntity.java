/*
 * Abstract value type for one stored conversion row; create is its factory and rejects a null
 * conversion Optional.
 */
package org.alrilix.core.tracking.persistence;

import com.google.common.base.Optional;

import org.alrilix.core.tracking.models.Conversion;

public abstract class ConversionEntity {

  public static ConversionEntity create(long rowId, Optional<Conversion> conversion) {
    return new AutoValue_ConversionEntity(rowId, conversion);
  }

  public abstract Optional<Conversion> conversion();

  public abstract long rowId();

}
