package com.evtatec.engine;

import com.evtatec.internal.engine.IInputInvoker;

/**
 * Abstract data class for Engine Input, made of all possible sub data
 * classes.<br>
 * An instance of Input holds a single piece of data to process and reference
 * such as a stroke, strokes, structured input.
 */
public abstract class Input extends EngineObject implements IInput {

  /**
   * Subclasses chain through this constructor to EngineObject.
   */
  protected Input() {
    super(null, 0);
  }

  /**
   * Shared by all subclasses; created once when Input initializes.
   */
  private static final IInputInvoker iInputInvoker
    = new IInputInvoker();

}
