package org.alrilix.core.net.api;

import java.util.List;

import org.alrilix.core.tracking.models.Conversion;
import org.alrilix.core.tracking.models.ProcessedConversions;

import rx.Observable;

/**
 * Makes requests to the bigbingo conversion api.
 */
public interface ConversionApi {
  /**
   * Mark each specified {@link Conversion} against bigbingo.
   *
   * On errors, returns a {@link ProcessedConversions} if an exception is recoverable, else errors.
   */
  Observable<ProcessedConversions> markConversions(List<Conversion> conversions);
}
