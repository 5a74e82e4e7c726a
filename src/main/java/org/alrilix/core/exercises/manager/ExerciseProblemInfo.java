/*
 * Abstract value type that bundles a dequeued problem with its item id, the user's exercise state
 * and the topic path. create builds the concrete instance, which rejects null for any component.
 */
package org.alrilix.core.exercises.manager;

import org.alrilix.core.perseus.models.PerseusProblem;
import org.alrilix.core.tasks.models.UserExercise;
import org.alrilix.core.topictree.models.TopicPath;

abstract class ExerciseProblemInfo {

  abstract String itemId();

  abstract PerseusProblem perseusProblem();

  abstract UserExercise userExercise();

  abstract TopicPath topicPath();

  static ExerciseProblemInfo create(
      String itemId,
      PerseusProblem perseusProblem,
      UserExercise userExercise,
      TopicPath topicPath) {
    return new AutoValue_ExerciseProblemInfo(itemId, perseusProblem, userExercise, topicPath);
  }
}
