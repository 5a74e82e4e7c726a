/*
 * Immutable holder for a web view error's message, source id and line number. The constructor
 * rejects null strings. equals and hashCode use all three fields, so equal errors collapse in sets
 * and map keys.
 */
package org.alrilix.core.exercises.models.errors;

final class AutoValue_ExerciseWebViewError extends ExerciseWebViewError {

  private final String message;
  private final String sourceId;
  private final int lineNumber;

  AutoValue_ExerciseWebViewError(
      String message,
      String sourceId,
      int lineNumber) {
    // Only direct construction can reach these throws, because ExerciseWebViewError.create turns
    // null strings into empty ones first.
    if (message == null) {
      throw new NullPointerException("Null message");
    }
    this.message = message;
    if (sourceId == null) {
      throw new NullPointerException("Null sourceId");
    }
    this.sourceId = sourceId;
    this.lineNumber = lineNumber;
  }

  @Override
  public String message() {
    return message;
  }

  @Override
  public String sourceId() {
    return sourceId;
  }

  @Override
  public int lineNumber() {
    return lineNumber;
  }

  @Override
  public String toString() {
    return "ExerciseWebViewError{"
         + "message=" + message + ", "
         + "sourceId=" + sourceId + ", "
         + "lineNumber=" + lineNumber
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    } else if (o instanceof ExerciseWebViewError) {
      ExerciseWebViewError that = (ExerciseWebViewError) o;
      return (this.message.equals(that.message()))
           && (this.sourceId.equals(that.sourceId()))
           && (this.lineNumber == that.lineNumber());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field is folded in by multiplying by 1000003 and then XOR-ing in its hash. The int
    // multiply wraps on overflow.
    int h = 1;
    h *= 1000003;
    h ^= this.message.hashCode();
    h *= 1000003;
    h ^= this.sourceId.hashCode();
    h *= 1000003;
    h ^= this.lineNumber;
    return h;
  }

}
