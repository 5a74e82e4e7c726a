package com.evtatec.engine;

import com.evtatec.internal.engine.IIteratorInvoker;

/**
 * Iterator object, begins from a given position of a segment.
 */
public abstract class Iterator extends EngineObject {

  /**
   * Instances are never created through this constructor.
   */
  protected Iterator() {
    super(null, 0);
  }

  /**
   * Created once during Iterator class initialization.
   */
  private static final IIteratorInvoker iIteratorInvoker
    = new IIteratorInvoker();

}
