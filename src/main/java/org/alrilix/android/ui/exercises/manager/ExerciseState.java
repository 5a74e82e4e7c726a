package org.alrilix.android.ui.exercises.manager;

import com.google.common.base.Optional;

import org.alrilix.core.perseus.models.PerseusProblem;
import org.alrilix.core.tasks.models.ExerciseTaskRenderData;

/**
 * POJO representing all of the core information required in order to load a new exercise item and
 * show it to the user.
 */
abstract class ExerciseState {
  /**
   * Factory over the generated value class; every argument must be non-null, with absence given as
   * an absent Optional.
   */
  static ExerciseState create(
      Optional<ExerciseTaskRenderData> exerciseTaskRenderData,
      String itemId,
      Optional<PerseusProblem> perseusProblemOptional) {
    // Argument order must match the generated constructor, since two of the three are Optionals.
    return new AutoValue_ExerciseState(
        exerciseTaskRenderData, itemId, perseusProblemOptional);
  }

  /**
   * Used if we need to load the entire exercise from scratch with the given itemId.
   */
  abstract Optional<ExerciseTaskRenderData> exerciseTaskRenderData();

  /**
   * The item id of the item that will be rendered. Used to reference the item in problem results.
   */
  abstract String itemId();

  /**
   * The problem to be shown for the given item.
   */
  abstract Optional<PerseusProblem> perseusProblemOptional();
}
