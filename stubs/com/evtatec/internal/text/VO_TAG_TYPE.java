// Stand-in for a constant table of the native engine; the engine binary that defines the values
// is absent, so these values are the stand-in's own.
package com.evtatec.internal.text;

import com.evtatec.internal.engine.TypeSafeEnum;

public final class VO_TAG_TYPE extends TypeSafeEnum {
  public static final VO_TAG_TYPE TEXT_LINE = new VO_TAG_TYPE(0);
  public static final VO_TAG_TYPE TEXT_BLOCK = new VO_TAG_TYPE(1);
  public static final VO_TAG_TYPE CORRECTION_BLOCK = new VO_TAG_TYPE(2);
  public static final VO_TAG_TYPE ERASURE = new VO_TAG_TYPE(3);
  public static final VO_TAG_TYPE ERASED_TEXT = new VO_TAG_TYPE(4);
  public static final VO_TAG_TYPE STRIKETHROUGH = new VO_TAG_TYPE(5);
  public static final VO_TAG_TYPE DOUBLE_STRIKETHROUGH = new VO_TAG_TYPE(6);
  public static final VO_TAG_TYPE CROSS_OUT = new VO_TAG_TYPE(7);
  public static final VO_TAG_TYPE SCRATCH_OUT = new VO_TAG_TYPE(8);
  public static final VO_TAG_TYPE INSERTED_TEXT = new VO_TAG_TYPE(9);
  public static final VO_TAG_TYPE MISSING_PEN_LIFT = new VO_TAG_TYPE(10);
  public static final VO_TAG_TYPE EMPHASIZED_CHARACTER = new VO_TAG_TYPE(11);
  public static final VO_TAG_TYPE TEXT_COLUMN = new VO_TAG_TYPE(12);

  private VO_TAG_TYPE(int value) {
    super(value);
  }
}
