/*
 * Immutable pair of a PracticeTask and a UserExercise, with both required to be non-null and with
 * equality and hashing delegating to the two values.
 */
package org.alrilix.core.tasks.models;

final class AutoValue_PracticeTaskRenderData extends PracticeTaskRenderData {

  private final PracticeTask exerciseTask;

  private final UserExercise userExercise;

  AutoValue_PracticeTaskRenderData(
      PracticeTask exerciseTask,
      UserExercise userExercise) {
    // Rejecting nulls up front lets equals and hashCode dereference both fields directly.
    if (exerciseTask == null) {
      throw new NullPointerException("Null exerciseTask");
    }
    this.exerciseTask = exerciseTask;
    if (userExercise == null) {
      throw new NullPointerException("Null userExercise");
    }
    this.userExercise = userExercise;
  }

  @Override
  public PracticeTask exerciseTask() {
    return exerciseTask;
  }

  @Override
  public UserExercise userExercise() {
    return userExercise;
  }

  @Override
  public String toString() {
    return "PracticeTaskRenderData{"
         + "exerciseTask=" + exerciseTask + ", "
         + "userExercise=" + userExercise
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PracticeTaskRenderData) {
      PracticeTaskRenderData that = (PracticeTaskRenderData) o;
      // Delegates to the equals of each field, comparing against any PracticeTaskRenderData
      // through its accessors.
      return this.exerciseTask.equals(that.exerciseTask())
           && this.userExercise.equals(that.userExercise());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Folds exerciseTask then userExercise with the shared multiply-by-1000003-and-XOR scheme,
    // matching equals field for field.
    int h = 1;
    h *= 1000003;
    h ^= exerciseTask.hashCode();
    h *= 1000003;
    h ^= userExercise.hashCode();
    return h;
  }

}
