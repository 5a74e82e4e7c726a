package com.evtatec.engine;

import com.evtatec.internal.engine.IInputCharacterInvoker;

/**
 * Input character item, holding the information for a character to
 * match for recognition.
 */
public final class InputCharacter extends EngineObject {

  /**
   * Instances are never created through this constructor.
   */
  protected InputCharacter() {
    super(null, 0);
  }

  /**
   * Created once when InputCharacter initializes, after EngineObject's static block.
   */
  private static final IInputCharacterInvoker iInputCharacterInvoker
    = new IInputCharacterInvoker();

}
