/*
 * Stores a UserProgress as a summary of per-item progress levels plus a map of exercise best
 * scores. Either one being null is rejected at construction, so equals, hashCode and toString use
 * both without null checks. Equality delegates to the summary's and the map's own equals, so two
 * instances match when their levels and scores match, whatever Map implementation backs them.
 */
package org.alrilix.core.progress.models;

import java.util.Map;

import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;

final class AutoValue_UserProgress extends UserProgress {

  private final UserProgressSummary summary;
  private final Map<ContentItemIdentifier, ExerciseScore> bestScores;

  AutoValue_UserProgress(
      UserProgressSummary summary,
      Map<ContentItemIdentifier, ExerciseScore> bestScores) {
    if (summary == null) {
      throw new NullPointerException("Null summary");
    }
    this.summary = summary;
    if (bestScores == null) {
      throw new NullPointerException("Null bestScores");
    }
    // The map is kept as passed, and UserProgress.create hands over its argument directly, so this
    // object reflects whatever map the caller supplied.
    this.bestScores = bestScores;
  }

  @Override
  public UserProgressSummary summary() {
    return summary;
  }

  @Override
  public Map<ContentItemIdentifier, ExerciseScore> bestScores() {
    return bestScores;
  }

  @Override
  public String toString() {
    return "UserProgress{"
        + "summary=" + summary
        + ", bestScores=" + bestScores
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof UserProgress) {
      UserProgress that = (UserProgress) o;
      return (this.summary.equals(that.summary()))
          && (this.bestScores.equals(that.bestScores()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    // Multiplying by 1000003 before each XOR makes a field's position matter, so the two fields do
    // not simply cancel or commute.
    h *= 1000003;
    h ^= summary.hashCode();
    h *= 1000003;
    h ^= bestScores.hashCode();
    return h;
  }

}
