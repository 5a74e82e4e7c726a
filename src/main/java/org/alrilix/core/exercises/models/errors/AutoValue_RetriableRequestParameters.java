/*
 * Immutable record of a failed request's id, its attempt index and the NetworkError that caused
 * it. The constructor rejects null references. equals and hashCode cover all three fields, and the
 * nested NetworkError is compared by value.
 */
package org.alrilix.core.exercises.models.errors;

final class AutoValue_RetriableRequestParameters extends RetriableRequestParameters {

  private final String requestId;
  private final int attemptIndex;
  private final NetworkError networkError;

  AutoValue_RetriableRequestParameters(
      String requestId,
      int attemptIndex,
      NetworkError networkError) {
    if (requestId == null) {
      throw new NullPointerException("Null requestId");
    }
    this.requestId = requestId;
    // No range check here; RetriableRequestParameters.create rejects a negative attemptIndex
    // before calling this constructor.
    this.attemptIndex = attemptIndex;
    if (networkError == null) {
      throw new NullPointerException("Null networkError");
    }
    this.networkError = networkError;
  }

  @Override
  public String requestId() {
    return requestId;
  }

  @Override
  public int attemptIndex() {
    return attemptIndex;
  }

  @Override
  public NetworkError networkError() {
    return networkError;
  }

  @Override
  public String toString() {
    return "RetriableRequestParameters{"
         + "requestId=" + requestId + ", "
         + "attemptIndex=" + attemptIndex + ", "
         + "networkError=" + networkError
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    } else if (o instanceof RetriableRequestParameters) {
      // Two records match only when the ids are equal, the attempt counts are equal and the nested
      // errors are equal by value. For example, attempts 0 and 1 of the same request are different
      // records.
      RetriableRequestParameters that = (RetriableRequestParameters) o;
      return (this.requestId.equals(that.requestId()))
           && (this.attemptIndex == that.attemptIndex())
           && (this.networkError.equals(that.networkError()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The attempt index is XOR-ed in directly as an int, between the two object hashes.
    int h = 1;
    h *= 1000003;
    h ^= this.requestId.hashCode();
    h *= 1000003;
    h ^= this.attemptIndex;
    h *= 1000003;
    h ^= this.networkError.hashCode();
    return h;
  }

}
