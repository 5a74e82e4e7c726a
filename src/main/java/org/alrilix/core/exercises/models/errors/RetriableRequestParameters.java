package org.alrilix.core.exercises.models.errors;

import com.google.common.base.Preconditions;

import org.alrilix.core.storage.Strings;

/**
 * Represents the information required by javascript to issue a retry of a failed web request.
 */
public abstract class RetriableRequestParameters {

  public static RetriableRequestParameters create(String requestId, int attemptIndex, NetworkError networkError) {
    // Zero is accepted as an attempt index. A negative index throws IllegalArgumentException
    // before requestId is checked.
    Preconditions.checkArgument(
        attemptIndex >= 0,
        "Invalid 'attemptIndex': " + attemptIndex);
    return new AutoValue_RetriableRequestParameters(Strings.checkNotEmpty(requestId), attemptIndex, networkError);
  }

  public abstract String requestId();
  public abstract int attemptIndex();
  public abstract NetworkError networkError();

}
