/*
 * Non-final EngineObject subtype with a protected constructor and one static invoker created when
 * the class is initialized.
 */
package com.evtatec.engine;

import com.evtatec.internal.engine.IHistoryManagerInvoker;

/**
 * Manager to handle history stack.
 */
public class HistoryManager extends EngineObject {

  protected HistoryManager() {
    super(null, 0);
  }

  private static final IHistoryManagerInvoker iHistoryManagerInvoker
    = new IHistoryManagerInvoker();

}
