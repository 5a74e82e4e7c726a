// Stand-in for a constant table of the native engine; the engine binary that defines the values
// is absent, so these values are the stand-in's own.
package com.evtatec.internal.io;

import com.evtatec.internal.engine.TypeSafeEnum;

public final class VO_IO_I extends TypeSafeEnum {
  public static final VO_IO_I VO_IPrintFormatter = new VO_IO_I(400);
  public static final VO_IO_I VO_IStringPrintFormatter = new VO_IO_I(401);

  private VO_IO_I(int value) {
    super(value);
  }
}
