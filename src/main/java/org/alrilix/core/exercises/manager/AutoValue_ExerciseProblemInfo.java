/*
 * Immutable value holder behind ExerciseProblemInfo. The constructor rejects null for each of the
 * four components, and the accessors return them unchanged. toString, equals and hashCode all
 * combine the same four fields, so two instances with equal components are interchangeable, for
 * example as map keys.
 */
package org.alrilix.core.exercises.manager;

import org.alrilix.core.perseus.models.PerseusProblem;
import org.alrilix.core.tasks.models.UserExercise;
import org.alrilix.core.topictree.models.TopicPath;

final class AutoValue_ExerciseProblemInfo extends ExerciseProblemInfo {

  private final String itemId;
  private final PerseusProblem perseusProblem;
  private final UserExercise userExercise;
  private final TopicPath topicPath;

  /**
   * Each argument is null-checked before it is assigned, so equals and hashCode can call methods
   * on the fields without guarding. A null argument throws NullPointerException naming that field.
   */
  AutoValue_ExerciseProblemInfo(
      String itemId,
      PerseusProblem perseusProblem,
      UserExercise userExercise,
      TopicPath topicPath) {
    if (itemId == null) {
      throw new NullPointerException("Null itemId");
    }
    this.itemId = itemId;
    if (perseusProblem == null) {
      throw new NullPointerException("Null perseusProblem");
    }
    this.perseusProblem = perseusProblem;
    if (userExercise == null) {
      throw new NullPointerException("Null userExercise");
    }
    this.userExercise = userExercise;
    if (topicPath == null) {
      throw new NullPointerException("Null topicPath");
    }
    this.topicPath = topicPath;
  }

  @Override
  String itemId() {
    return itemId;
  }

  @Override
  PerseusProblem perseusProblem() {
    return perseusProblem;
  }

  @Override
  UserExercise userExercise() {
    return userExercise;
  }

  @Override
  TopicPath topicPath() {
    return topicPath;
  }

  @Override
  public String toString() {
    return "ExerciseProblemInfo{"
         + "itemId=" + itemId + ", "
         + "perseusProblem=" + perseusProblem + ", "
         + "userExercise=" + userExercise + ", "
         + "topicPath=" + topicPath
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares through the other object's accessors, so any ExerciseProblemInfo with equal
    // components counts as equal, not only instances of this class.
    if (o instanceof ExerciseProblemInfo) {
      ExerciseProblemInfo that = (ExerciseProblemInfo) o;
      return (this.itemId.equals(that.itemId()))
           && (this.perseusProblem.equals(that.perseusProblem()))
           && (this.userExercise.equals(that.userExercise()))
           && (this.topicPath.equals(that.topicPath()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Folds the fields in declaration order: multiply by 1000003, then XOR in the field's hash,
    // and int overflow simply wraps. Reordering the steps changes the hash values, but the hash
    // stays consistent with equals because both use all four fields.
    int h = 1;
    h *= 1000003;
    h ^= this.itemId.hashCode();
    h *= 1000003;
    h ^= this.perseusProblem.hashCode();
    h *= 1000003;
    h ^= this.userExercise.hashCode();
    h *= 1000003;
    h ^= this.topicPath.hashCode();
    return h;
  }

}
