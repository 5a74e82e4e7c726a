// Stand-in for a constant table of the native engine; the engine binary that defines the values
// is absent, so these values are the stand-in's own.
package com.evtatec.internal.prediction;

import com.evtatec.internal.engine.TypeSafeBitFlags;

public final class VO_PREDICTION_CANDIDATE_FLAG extends TypeSafeBitFlags {
  public static final VO_PREDICTION_CANDIDATE_FLAG COMPLETED = new VO_PREDICTION_CANDIDATE_FLAG(1);
  public static final VO_PREDICTION_CANDIDATE_FLAG PREDICTED = new VO_PREDICTION_CANDIDATE_FLAG(2);

  private VO_PREDICTION_CANDIDATE_FLAG(int value) {
    super(value);
  }
}
