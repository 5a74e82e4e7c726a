package org.alrilix.core.tracking.models;

import com.google.common.collect.ImmutableList;

import java.util.List;

/**
 * When marking {@link Conversion}s, some failures are recoverable. Recoverable failures split
 * into two cases: some or all of conversions are sent, and one or more conversions were
 * invalid.
 *
 * ALL_SUCCEEDED represents successfully sending all conversions.
 *
 * Otherwise, failedConversions specifies a subset of the failed {@link Conversion}s. The failed
 * conversions were not sent, though it is possible others were.
 *
 * invalidConversionNames is set when the provided names are invalid. Some or all of provided
 * conversions may have been sent and successfully marked.
 */
public abstract class ProcessedConversions {
  /**
   * Both lists are empty. Because equality compares the lists, any create() with two empty lists
   * equals ALL_SUCCEEDED.
   */
  public static final ProcessedConversions ALL_SUCCEEDED =
      create(ImmutableList.of(), ImmutableList.of());

  public abstract List<Conversion> failedConversions();
  public abstract List<String> invalidConversionNames();

  public static ProcessedConversions create(
      List<Conversion> failedConversions, List<String> invalidConversionNames) {
    // Copies into immutable lists, so later changes to the caller's lists have no effect here.
    // Null lists or null elements make copyOf throw.
    return new AutoValue_ProcessedConversions(
        ImmutableList.copyOf(failedConversions), ImmutableList.copyOf(invalidConversionNames));
  }
}
