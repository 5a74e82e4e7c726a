/*
 * Looks up the best exercise score for a content item, as an Optional that may be absent.
 */
package org.alrilix.core.progress.models;

import com.google.common.base.Optional;

import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;

public interface BestScoreProvider {
  Optional<ExerciseScore> getBestScore(ContentItemIdentifier itemIdentifier);
}
