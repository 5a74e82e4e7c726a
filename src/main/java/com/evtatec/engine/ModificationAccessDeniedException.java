package com.evtatec.engine;

/**
 * Runtime exception thrown when an attempt to modify engine objects is made during read only operations.
 */
public final class ModificationAccessDeniedException extends RuntimeException {

  /**
   * The serialization id is fixed; changing it breaks deserializing existing serialized instances.
   */
  private static final long serialVersionUID = 1L;

}
