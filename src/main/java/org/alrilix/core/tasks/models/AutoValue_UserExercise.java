/*
 * Immutable value holder for one exercise as shown to a user: its JSON text, id, related video
 * identifiers, a done count and a skill-check flag. The three reference fields must be non-null;
 * the int and boolean are taken as given. Equality and hashing cover all five values, so two
 * instances with the same id but different JSON are unequal.
 */
package org.alrilix.core.tasks.models;

import java.util.List;

import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;

final class AutoValue_UserExercise extends UserExercise {

  private final String exerciseJson;

  private final String exerciseId;

  private final List<ContentItemIdentifier> relatedVideoIds;

  private final int totalDone;

  private final boolean isSkillCheck;

  AutoValue_UserExercise(
      String exerciseJson,
      String exerciseId,
      List<ContentItemIdentifier> relatedVideoIds,
      int totalDone,
      boolean isSkillCheck) {
    // Nulls are refused in parameter order, exerciseJson first, so the exception message names the
    // earliest null argument.
    if (exerciseJson == null) {
      throw new NullPointerException("Null exerciseJson");
    }
    this.exerciseJson = exerciseJson;
    if (exerciseId == null) {
      throw new NullPointerException("Null exerciseId");
    }
    this.exerciseId = exerciseId;
    if (relatedVideoIds == null) {
      throw new NullPointerException("Null relatedVideoIds");
    }
    this.relatedVideoIds = relatedVideoIds;
    // totalDone is not range-checked here, so zero or negative counts are stored as is.
    this.totalDone = totalDone;
    this.isSkillCheck = isSkillCheck;
  }

  @Override
  public String exerciseJson() {
    return exerciseJson;
  }

  @Override
  public String exerciseId() {
    return exerciseId;
  }

  @Override
  public List<ContentItemIdentifier> relatedVideoIds() {
    return relatedVideoIds;
  }

  @Override
  public int totalDone() {
    return totalDone;
  }

  @Override
  public boolean isSkillCheck() {
    return isSkillCheck;
  }

  @Override
  public String toString() {
    // The whole JSON string goes into toString, so the output grows with the exercise payload.
    return "UserExercise{"
         + "exerciseJson=" + exerciseJson + ", "
         + "exerciseId=" + exerciseId + ", "
         + "relatedVideoIds=" + relatedVideoIds + ", "
         + "totalDone=" + totalDone + ", "
         + "isSkillCheck=" + isSkillCheck
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof UserExercise) {
      UserExercise that = (UserExercise) o;
      return this.exerciseJson.equals(that.exerciseJson())
           && this.exerciseId.equals(that.exerciseId())
           && this.relatedVideoIds.equals(that.relatedVideoIds())
           && this.totalDone == that.totalDone()
           && this.isSkillCheck == that.isSkillCheck();
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= exerciseJson.hashCode();
    h *= 1000003;
    h ^= exerciseId.hashCode();
    h *= 1000003;
    h ^= relatedVideoIds.hashCode();
    h *= 1000003;
    h ^= totalDone;
    h *= 1000003;
    // Same 1231/1237 boolean encoding as Boolean.hashCode.
    h ^= isSkillCheck ? 1231 : 1237;
    return h;
  }

}
