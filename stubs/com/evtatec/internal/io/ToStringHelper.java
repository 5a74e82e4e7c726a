// Stand-in for the native engine's Java binding (not in the first commit): prints an engine object
// through a string print formatter of its engine.
package com.evtatec.internal.io;

import com.evtatec.engine.Engine;
import com.evtatec.engine.EngineObject;
import com.evtatec.internal.engine.Library;

public final class ToStringHelper extends EngineObject {
  /** Engine type of the string print formatter (a value of this stand-in, like VO_IO_I's). */
  private static final int TYPE = 401;
  private static final IPrintFormatterInvoker sPrinter = new IPrintFormatterInvoker();
  private static final IStringPrintFormatterInvoker sStrings = new IStringPrintFormatterInvoker();

  private ToStringHelper(Engine engine, long reference) {
    super(engine, reference);
  }

  public static ToStringHelper create(Engine engine) {
    return new ToStringHelper(engine, Library.createObject(engine.getNativeReference(), TYPE, null));
  }

  public String toString(EngineObject object) {
    sStrings.clear(this);
    sPrinter.printObject(this, object);
    return sStrings.toString(this);
  }
}
