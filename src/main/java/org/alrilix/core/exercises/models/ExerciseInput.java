/*
 * Value type for the exercise input that currently has focus; create validates the id and then
 * constructs the immutable implementation.
 */
package org.alrilix.core.exercises.models;

import org.alrilix.core.storage.Strings;

/**
 * Class to represent the current focused input on an exercise.
 */
public abstract class ExerciseInput {
  public static ExerciseInput create(
      String id,
      InputGrammar grammar,
      boolean hasPrev,
      boolean hasNext) {

    // grammar is not checked here; a null grammar fails in the constructor with
    // NullPointerException.
    return new AutoValue_ExerciseInput(
        Strings.checkNotEmpty(id), grammar, hasPrev, hasNext);
  }

  public abstract String id();

  public abstract InputGrammar grammar();

  public abstract boolean hasPrev();

  public abstract boolean hasNext();
}
