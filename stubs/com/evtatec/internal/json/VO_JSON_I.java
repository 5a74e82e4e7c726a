// Stand-in for a constant table of the native engine; the engine binary that defines the values
// is absent, so these values are the stand-in's own.
package com.evtatec.internal.json;

import com.evtatec.internal.engine.TypeSafeEnum;

public final class VO_JSON_I extends TypeSafeEnum {
  public static final VO_JSON_I VO_IJson = new VO_JSON_I(500);
  public static final VO_JSON_I VO_IJsonObjectIterator = new VO_JSON_I(501);

  private VO_JSON_I(int value) {
    super(value);
  }
}
