/*
 * Converts exercise progress to and from a database row map through a single shared INSTANCE; the
 * private constructor keeps it the only one. Reading takes the identifier and level from the base
 * transformer's helpers and rebuilds the optional best score from two columns. Writing starts from
 * the base row builder and adds those two columns only when a score is present.
 */
package org.alrilix.core.progress.models;

import com.google.common.base.Optional;

import java.util.Map;

import org.alrilix.core.progress.persistence.UserProgressDatabaseTableColumns.ContentProgressTable.Exercises;
import org.alrilix.core.storage.DatabaseRowToEntityTransformer;
import org.alrilix.core.storage.EntityToDatabaseRowTransformer;
import org.alrilix.core.util.ImmutableNullableMapBuilder;

public final class ExerciseUserProgressEntityTransformer
    extends AbstractContentItemUserProgressEntityTransformer
    implements DatabaseRowToEntityTransformer<ExerciseUserProgress>,
               EntityToDatabaseRowTransformer<ExerciseUserProgress> {

  public static final ExerciseUserProgressEntityTransformer INSTANCE =
      new ExerciseUserProgressEntityTransformer();

  @Override
  public ExerciseUserProgress transformRowIntoEntity(Map<String, Object> row) {
    Object correct = row.get(Exercises.BEST_SCORE_CORRECT.toString());
    Object attempted = row.get(Exercises.BEST_SCORE_ATTEMPTED.toString());

    // A score is built only when both columns hold values; if either is null the score is absent.
    // Non-null values must be Long, or the cast throws ClassCastException.
    Optional<ExerciseScore> bestScore = correct == null || attempted == null
        ? Optional.absent()
        : Optional.of(
            ExerciseScore.create((Long) correct, (Long) attempted));
    // Goes through the checking factory, so a row stored as NOT_STARTED with both score columns
    // set fails with IllegalArgumentException.
    return ExerciseUserProgress.create(
        getItemIdentifier(row),
        getProgressLevel(row),
        bestScore);
  }

  @Override
  public Map<String, Object> transformEntityIntoRow(ExerciseUserProgress progress) {
    ImmutableNullableMapBuilder<String, Object> builder = rowBuilderForProgress(progress);

    // An absent score adds no score keys at all, rather than keys with null values.
    if (progress.bestScoreOptional().isPresent()) {
      ExerciseScore bestScore = progress.bestScoreOptional().get();
      builder.put(Exercises.BEST_SCORE_ATTEMPTED.toString(), bestScore.numAttempted());
      builder.put(Exercises.BEST_SCORE_CORRECT.toString(), bestScore.numCorrect());
    }

    return builder.build();
  }

  private ExerciseUserProgressEntityTransformer() {}
}
