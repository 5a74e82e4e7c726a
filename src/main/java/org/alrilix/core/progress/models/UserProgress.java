package org.alrilix.core.progress.models;

import com.google.common.base.Preconditions;

import java.util.Map;

import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.identifiers.ContentItemKind;

public abstract class UserProgress {
  /**
   * A mapping of each content identifier that's been started or completed to the overall progress state
   * of the content item.
   */
  public abstract UserProgressSummary summary();

  /** Map of content item identifiers to the best score achieved in it. */
  public abstract Map<ContentItemIdentifier, ExerciseScore> bestScores();

  /**
   * Every bestScores key must be an exercise identifier, else IllegalArgumentException. A null map
   * throws NullPointerException at keySet(), before the constructor's own check.
   */
  public static UserProgress create(
      UserProgressSummary summary,
      Map<ContentItemIdentifier, ExerciseScore> bestScores) {
    for (ContentItemIdentifier id : bestScores.keySet()) {
      Preconditions.checkArgument(id.itemKind() == ContentItemKind.EXERCISE);
    }
    return new AutoValue_UserProgress(summary, bestScores);
  }
}
