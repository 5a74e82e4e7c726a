/*
 * Abstract exercise progress whose public factory enforces two rules before building the concrete
 * value: the identifier must be of exercise kind, and a NOT_STARTED level may not carry a best
 * score.
 */
package org.alrilix.core.progress.models;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.identifiers.ContentItemKind;

/**
 * Represents the user's progress on a particular exercise.
 */
public abstract class ExerciseUserProgress extends ContentItemUserProgress {

  public static ExerciseUserProgress create(
      ContentItemIdentifier contentItemIdentifier,
      UserProgressLevel progressLevel,
      Optional<ExerciseScore> bestScore) {
    Preconditions.checkArgument(
        contentItemIdentifier.itemKind() == ContentItemKind.EXERCISE,
        "Invalid itemKind: " + contentItemIdentifier.itemKind());
    // Reads as "not started implies no score": NOT_STARTED with a present score throws
    // IllegalArgumentException, while STARTED passes with or without a score.
    Preconditions.checkArgument(
        progressLevel != UserProgressLevel.NOT_STARTED || !bestScore.isPresent());
    return new AutoValue_ExerciseUserProgress(contentItemIdentifier, progressLevel, bestScore);
  }

  public abstract Optional<ExerciseScore> bestScoreOptional();
}
