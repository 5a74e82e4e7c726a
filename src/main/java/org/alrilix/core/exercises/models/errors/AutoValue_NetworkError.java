/*
 * Immutable pair of a status text and an error text for a failed network call. Both must be
 * non-null. equals and hashCode cover both fields, and RetriableRequestParameters relies on them
 * for its own equality.
 */
package org.alrilix.core.exercises.models.errors;

final class AutoValue_NetworkError extends NetworkError {

  private final String textStatus;
  private final String errorThrown;

  AutoValue_NetworkError(
      String textStatus,
      String errorThrown) {
    // NetworkError.create passes its arguments straight through, so a null from a caller or from
    // the JSON decoder ends here as NullPointerException.
    if (textStatus == null) {
      throw new NullPointerException("Null textStatus");
    }
    this.textStatus = textStatus;
    if (errorThrown == null) {
      throw new NullPointerException("Null errorThrown");
    }
    this.errorThrown = errorThrown;
  }

  @Override
  public String textStatus() {
    return textStatus;
  }

  @Override
  public String errorThrown() {
    return errorThrown;
  }

  @Override
  public String toString() {
    return "NetworkError{"
         + "textStatus=" + textStatus + ", "
         + "errorThrown=" + errorThrown
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    } else if (o instanceof NetworkError) {
      NetworkError that = (NetworkError) o;
      return (this.textStatus.equals(that.textStatus()))
           && (this.errorThrown.equals(that.errorThrown()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Field order matters: swapping textStatus and errorThrown usually gives a different hash.
    int h = 1;
    h *= 1000003;
    h ^= this.textStatus.hashCode();
    h *= 1000003;
    h ^= this.errorThrown.hashCode();
    return h;
  }

}
