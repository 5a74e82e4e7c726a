// Stand-in for a constant table of the native engine; the engine binary that defines the values
// is absent, so these values are the stand-in's own.
package com.evtatec.internal.text;

import com.evtatec.internal.engine.TypeSafeEnum;

public final class VO_SPEED_QUALITY_COMPROMISE extends TypeSafeEnum {
  public static final VO_SPEED_QUALITY_COMPROMISE VO_MAXIMIZE_SPEED = new VO_SPEED_QUALITY_COMPROMISE(0);
  public static final VO_SPEED_QUALITY_COMPROMISE VO_MAXIMIZE_QUALITY = new VO_SPEED_QUALITY_COMPROMISE(1);

  private VO_SPEED_QUALITY_COMPROMISE(int value) {
    super(value);
  }
}
