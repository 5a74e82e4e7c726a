/*
 * Immutable record of an input id and whether recognition is running for it, with equality,
 * hashing and string form built from both fields.
 */
package org.alrilix.android.ui.exercises.input;

final class AutoValue_RecognitionEvent extends RecognitionEvent {

  private final String id;
  private final boolean recognitionInProgress;

  AutoValue_RecognitionEvent(
      String id,
      boolean recognitionInProgress) {
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
    // The flag is a primitive, so unlike the id it needs no null check.
    this.recognitionInProgress = recognitionInProgress;
  }

  @Override
  public String id() {
    return id;
  }

  @Override
  public boolean recognitionInProgress() {
    return recognitionInProgress;
  }

  @Override
  public String toString() {
    return "RecognitionEvent{"
         + "id=" + id + ", "
         + "recognitionInProgress=" + recognitionInProgress
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof RecognitionEvent) {
      RecognitionEvent that = (RecognitionEvent) o;
      return (this.id.equals(that.id()))
           && (this.recognitionInProgress == that.recognitionInProgress());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.id.hashCode();
    h *= 1000003;
    // Mixes the flag in as 1231 for true and 1237 for false, the same values Boolean.hashCode
    // uses, so the same id with different flags gives different hashes.
    h ^= this.recognitionInProgress ? 1231 : 1237;
    return h;
  }

}
