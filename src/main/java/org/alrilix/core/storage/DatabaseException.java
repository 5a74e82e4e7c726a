package org.alrilix.core.storage;

import com.google.common.base.Optional;

import org.alrilix.core.exceptions.BaseRuntimeException;

/**
 * General error type for exceptions raised in the course of
 * database operations.
 */
public class DatabaseException extends BaseRuntimeException {
  /**
   * Holds null, not an absent Optional, until something assigns it.
   */
  public Optional<Object> statement;

  protected DatabaseException() {
    super(null);
  }

  protected DatabaseException(String message, Optional<?> statement, Throwable cause) {
    super(message, cause);
    this.statement = Optional.<Object>fromNullable(statement.orNull());
  }
}
