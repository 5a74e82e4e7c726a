/*
 * Immutable implementation of ExerciseUserProgress holding the identifier, level and an optional
 * best score, with equality and hashing covering all three fields.
 */
package org.alrilix.core.progress.models;

import com.google.common.base.Optional;

import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;

final class AutoValue_ExerciseUserProgress extends ExerciseUserProgress {

  private final ContentItemIdentifier contentItemIdentifier;
  private final UserProgressLevel progressLevel;
  /**
   * A missing score is expressed by an absent Optional, never by null; the constructor throws
   * NullPointerException on null.
   */
  private final Optional<ExerciseScore> bestScoreOptional;

  AutoValue_ExerciseUserProgress(
      ContentItemIdentifier contentItemIdentifier,
      UserProgressLevel progressLevel,
      Optional<ExerciseScore> bestScoreOptional) {
    if (contentItemIdentifier == null) {
      throw new NullPointerException("Null contentItemIdentifier");
    }
    this.contentItemIdentifier = contentItemIdentifier;
    if (progressLevel == null) {
      throw new NullPointerException("Null progressLevel");
    }
    this.progressLevel = progressLevel;
    if (bestScoreOptional == null) {
      throw new NullPointerException("Null bestScoreOptional");
    }
    this.bestScoreOptional = bestScoreOptional;
  }

  @Override
  public ContentItemIdentifier contentItemIdentifier() {
    return contentItemIdentifier;
  }

  @Override
  public UserProgressLevel progressLevel() {
    return progressLevel;
  }

  @Override
  public Optional<ExerciseScore> bestScoreOptional() {
    return bestScoreOptional;
  }

  @Override
  public String toString() {
    return "ExerciseUserProgress{"
        + "contentItemIdentifier=" + contentItemIdentifier + ", "
        + "progressLevel=" + progressLevel + ", "
        + "bestScoreOptional=" + bestScoreOptional
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Comparing the Optionals means two progresses with no score are equal, while an absent and a
    // present score differ.
    if (o instanceof ExerciseUserProgress) {
      ExerciseUserProgress that = (ExerciseUserProgress) o;
      return (this.contentItemIdentifier.equals(that.contentItemIdentifier()))
           && (this.progressLevel.equals(that.progressLevel()))
           && (this.bestScoreOptional.equals(that.bestScoreOptional()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Hash mixes the three fields in declaration order: start at 1, and for each field multiply by
    // 1000003 and xor its hashCode; int overflow simply wraps.
    int h = 1;
    h *= 1000003;
    h ^= this.contentItemIdentifier.hashCode();
    h *= 1000003;
    h ^= this.progressLevel.hashCode();
    h *= 1000003;
    h ^= this.bestScoreOptional.hashCode();
    return h;
  }

}
