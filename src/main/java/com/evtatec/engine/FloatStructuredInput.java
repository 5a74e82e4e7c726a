package com.evtatec.engine;

import com.evtatec.internal.engine.IFloatStructuredInputInvoker;

/**
 * Container of strokes, characters, words, blocks and other structures; along with modeling
 * information for each item.<br>
 * A document contains an ensemble of data input items concerning the recognition context of
 * different data input tasks.<br>
 * A {@link StructuredInput} provides an editable data model for pen-based data input, and is
 * a great source of information for machine learning.
 */
public final class FloatStructuredInput extends StructuredInput implements IFloatStructuredInput {

  /**
   * Superclass static blocks run first, so EngineObject's service initializer has run before this
   * field is built.
   */
  private static final IFloatStructuredInputInvoker iFloatStructuredInputInvoker
    = new IFloatStructuredInputInvoker();

}
