package com.evtatec.engine;

import com.evtatec.internal.engine.IStructuredInputInvoker;

/**
 * Container of strokes, characters, words, blocks and other structures; along
 * with modeling information for each item.<br>
 * A document contains an ensemble of data input items concerning the
 * recognition context of different data input tasks.<br>
 * A {@link StructuredInput} provides an editable data model for pen-based
 * data input, and is a great source of information for machine learning.
 */
public abstract class StructuredInput extends Input implements IStructuredInput {

  /**
   * Shared by all subclasses; created once after Input and EngineObject have initialized.
   */
  private static final IStructuredInputInvoker iStructuredInputInvoker
    = new IStructuredInputInvoker();

}
