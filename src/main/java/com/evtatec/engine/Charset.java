package com.evtatec.engine;

import com.evtatec.internal.engine.ICharsetInvoker;

/**
 * Charset object, defining set of {@link InputCharacter} objects corresponding to
 * CharacterRecognizer output of a charset ID.
 */
public final class Charset extends EngineObject {

  protected Charset() {
    super(null, 0);
  }

  /**
   * Created once when Charset initializes, after EngineObject's static block has run.
   */
  private static final ICharsetInvoker iCharsetInvoker
    = new ICharsetInvoker();

}
