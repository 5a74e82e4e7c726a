/*
 * Concrete immutable ExerciseState holding optional render data, an item id and an optional
 * Perseus problem, with value-based equality. The constructor rejects null for every field, so
 * missing data must arrive as an absent Optional. equals and hashCode both use all three fields,
 * keeping them consistent for sets and map keys.
 */
package org.alrilix.android.ui.exercises.manager;

import com.google.common.base.Optional;

import org.alrilix.core.perseus.models.PerseusProblem;
import org.alrilix.core.tasks.models.ExerciseTaskRenderData;

final class AutoValue_ExerciseState extends ExerciseState {
  private final Optional<ExerciseTaskRenderData> exerciseTaskRenderData;
  private final String itemId;
  private final Optional<PerseusProblem> perseusProblemOptional;

  /**
   * Each argument is checked just before it is assigned, so the NullPointerException names the
   * first null argument and no partly built instance escapes.
   */
  AutoValue_ExerciseState(
      Optional<ExerciseTaskRenderData> exerciseTaskRenderData,
      String itemId,
      Optional<PerseusProblem> perseusProblemOptional) {
    if (exerciseTaskRenderData == null) {
      throw new NullPointerException("Null exerciseTaskRenderData");
    }
    this.exerciseTaskRenderData = exerciseTaskRenderData;
    if (itemId == null) {
      throw new NullPointerException("Null itemId");
    }
    this.itemId = itemId;
    if (perseusProblemOptional == null) {
      throw new NullPointerException("Null perseusProblemOptional");
    }
    this.perseusProblemOptional = perseusProblemOptional;
  }

  @Override
  Optional<ExerciseTaskRenderData> exerciseTaskRenderData() {
    return exerciseTaskRenderData;
  }

  @Override
  String itemId() {
    return itemId;
  }

  @Override
  Optional<PerseusProblem> perseusProblemOptional() {
    return perseusProblemOptional;
  }

  @Override
  public String toString() {
    return "ExerciseState{"
        + "exerciseTaskRenderData=" + exerciseTaskRenderData + ", "
        + "itemId=" + itemId + ", "
        + "perseusProblemOptional=" + perseusProblemOptional
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Matches any ExerciseState, reading the other object through its accessors rather than its
    // fields.
    if (o instanceof ExerciseState) {
      ExerciseState that = (ExerciseState) o;
      return (this.exerciseTaskRenderData.equals(that.exerciseTaskRenderData()))
           && (this.itemId.equals(that.itemId()))
           && (this.perseusProblemOptional.equals(that.perseusProblemOptional()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Multiply then XOR once per field, in declaration order; with one field the result would be
    // 1000003 ^ hash, so reordering fields changes the hash.
    int h = 1;
    h *= 1000003;
    h ^= exerciseTaskRenderData.hashCode();
    h *= 1000003;
    h ^= itemId.hashCode();
    h *= 1000003;
    h ^= perseusProblemOptional.hashCode();
    return h;
  }

}
