/*
 * Abstract value type for a web view error. create converts null message or sourceId to an empty
 * string, so it never fails on nulls.
 */
package org.alrilix.core.exercises.models.errors;

import com.google.common.base.Strings;

public abstract class ExerciseWebViewError {

  public static ExerciseWebViewError create(String message, String sourceId, int lineNumber) {
    return new AutoValue_ExerciseWebViewError(Strings.nullToEmpty(message), Strings.nullToEmpty(sourceId), lineNumber);
  }

  public abstract String message();

  public abstract String sourceId();

  public abstract int lineNumber();

}
