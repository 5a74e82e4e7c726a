// Stand-in for a constant table of the native engine; the engine binary that defines the values
// is absent, so these values are the stand-in's own.
package com.evtatec.internal.engine;

public final class VO_ENGINE_I extends TypeSafeEnum {
  public static final VO_ENGINE_I VO_IAttachTarget = new VO_ENGINE_I(100);
  public static final VO_ENGINE_I VO_ICharset = new VO_ENGINE_I(101);
  public static final VO_ENGINE_I VO_ICompilable = new VO_ENGINE_I(102);
  public static final VO_ENGINE_I VO_IFloatStructuredInput = new VO_ENGINE_I(103);
  public static final VO_ENGINE_I VO_IHistoryManager = new VO_ENGINE_I(104);
  public static final VO_ENGINE_I VO_IInput = new VO_ENGINE_I(105);
  public static final VO_ENGINE_I VO_IInputCharacter = new VO_ENGINE_I(106);
  public static final VO_ENGINE_I VO_IInputConsumer = new VO_ENGINE_I(107);
  public static final VO_ENGINE_I VO_IIterator = new VO_ENGINE_I(108);
  public static final VO_ENGINE_I VO_IRunnable = new VO_ENGINE_I(109);
  public static final VO_ENGINE_I VO_IStructuredInput = new VO_ENGINE_I(110);

  private VO_ENGINE_I(int value) {
    super(value);
  }
}
