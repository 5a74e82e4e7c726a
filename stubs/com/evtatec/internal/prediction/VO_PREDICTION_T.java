// Stand-in for a constant table of the native engine; the engine binary that defines the values
// is absent, so these values are the stand-in's own.
package com.evtatec.internal.prediction;

import com.evtatec.internal.engine.TypeSafeEnum;

public final class VO_PREDICTION_T extends TypeSafeEnum {
  public static final VO_PREDICTION_T VO_Predictor = new VO_PREDICTION_T(600);

  private VO_PREDICTION_T(int value) {
    super(value);
  }
}
