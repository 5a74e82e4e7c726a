/*
 * Immutable value holding the outcome of one progress fetch as two Optionals, an error and a list
 * of results, with equality and hashing based on both. The constructor refuses null for either
 * field, so callers pass absent Optionals instead. The ProgressFetchResults factory methods each
 * fill exactly one of the two.
 */
package org.alrilix.android.sync;

import com.google.common.base.Optional;

import java.util.List;

import org.alrilix.core.progress.models.ContentItemUserProgress;

final class AutoValue_UserProgressSyncService_ProgressFetchResults extends UserProgressSyncService.ProgressFetchResults {

  private final Optional<Exception> error;
  private final Optional<List<ContentItemUserProgress>> results;

  AutoValue_UserProgressSyncService_ProgressFetchResults(
      Optional<Exception> error,
      Optional<List<ContentItemUserProgress>> results) {
    if (error == null) {
      throw new NullPointerException("Null error");
    }
    this.error = error;
    if (results == null) {
      throw new NullPointerException("Null results");
    }
    this.results = results;
  }

  @Override
  public Optional<Exception> error() {
    return error;
  }

  @Override
  public Optional<List<ContentItemUserProgress>> results() {
    return results;
  }

  @Override
  public String toString() {
    return "ProgressFetchResults{"
          + "error=" + error + ", "
          + "results=" + results
          + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Matches any ProgressFetchResults, not only this class, by comparing through the other
    // object's accessors.
    if (o instanceof UserProgressSyncService.ProgressFetchResults) {
      UserProgressSyncService.ProgressFetchResults that = (UserProgressSyncService.ProgressFetchResults) o;
      return (this.error.equals(that.error()))
           && (this.results.equals(that.results()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    // Each field is mixed in by multiplying by 1000003 and XORing its hash, so swapping the error
    // and results values changes the result.
    h *= 1000003;
    h ^= error.hashCode();
    h *= 1000003;
    h ^= results.hashCode();
    return h;
  }

}
