/*
 * Immutable value implementation of ExerciseProblemState, a snapshot of one exercise problem: its
 * status, hint counters, focused input, item id, correction and check flags, check count and last
 * check result. The constructor stores all ten values after rejecting null references, and the
 * accessors hand them back. toString, equals and hashCode each walk the same ten fields in the
 * same order.
 */
package org.alrilix.core.exercises.models;

import com.google.common.base.Optional;

final class AutoValue_ExerciseProblemState extends ExerciseProblemState {

  private final ExerciseProblemStatus status;
  private final int hintsLeft;
  private final boolean hasTakenHint;
  private final boolean hasProblemResult;
  private final Optional<ExerciseInput> focusedInput;
  private final String itemId;
  private final boolean needsCorrection;
  private final boolean isCheckEnabled;
  private final int checkNumber;
  private final Optional<CheckResult> lastCheckResult;

  /**
   * Does not enforce non-negative hintsLeft and checkNumber or a non-empty itemId; those checks
   * are in ExerciseProblemState.create, so building this class directly skips them.
   */
  AutoValue_ExerciseProblemState(
      ExerciseProblemStatus status,
      int hintsLeft,
      boolean hasTakenHint,
      boolean hasProblemResult,
      Optional<ExerciseInput> focusedInput,
      String itemId,
      boolean needsCorrection,
      boolean isCheckEnabled,
      int checkNumber,
      Optional<CheckResult> lastCheckResult) {
    // Null checks are interleaved with assignments, so the first null among status, focusedInput,
    // itemId and lastCheckResult aborts construction with a message naming that field. Absent
    // Optionals must be passed as Optional.absent().
    if (status == null) {
      throw new NullPointerException("Null status");
    }
    this.status = status;
    this.hintsLeft = hintsLeft;
    this.hasTakenHint = hasTakenHint;
    this.hasProblemResult = hasProblemResult;
    if (focusedInput == null) {
      throw new NullPointerException("Null focusedInput");
    }
    this.focusedInput = focusedInput;
    if (itemId == null) {
      throw new NullPointerException("Null itemId");
    }
    this.itemId = itemId;
    this.needsCorrection = needsCorrection;
    this.isCheckEnabled = isCheckEnabled;
    this.checkNumber = checkNumber;
    if (lastCheckResult == null) {
      throw new NullPointerException("Null lastCheckResult");
    }
    this.lastCheckResult = lastCheckResult;
  }

  @Override
  public ExerciseProblemStatus status() {
    return status;
  }

  @Override
  public int hintsLeft() {
    return hintsLeft;
  }

  @Override
  public boolean hasTakenHint() {
    return hasTakenHint;
  }

  @Override
  public boolean hasProblemResult() {
    return hasProblemResult;
  }

  @Override
  public Optional<ExerciseInput> focusedInput() {
    return focusedInput;
  }

  @Override
  public String itemId() {
    return itemId;
  }

  @Override
  public boolean needsCorrection() {
    return needsCorrection;
  }

  @Override
  public boolean isCheckEnabled() {
    return isCheckEnabled;
  }

  @Override
  public int checkNumber() {
    return checkNumber;
  }

  @Override
  public Optional<CheckResult> lastCheckResult() {
    return lastCheckResult;
  }

  @Override
  public String toString() {
    // Optional fields print through Optional's own toString, for example Optional.absent(), rather
    // than as a bare value.
    return "ExerciseProblemState{"
        + "status=" + status + ", "
        + "hintsLeft=" + hintsLeft + ", "
        + "hasTakenHint=" + hasTakenHint + ", "
        + "hasProblemResult=" + hasProblemResult + ", "
        + "focusedInput=" + focusedInput + ", "
        + "itemId=" + itemId + ", "
        + "needsCorrection=" + needsCorrection + ", "
        + "isCheckEnabled=" + isCheckEnabled + ", "
        + "checkNumber=" + checkNumber + ", "
        + "lastCheckResult=" + lastCheckResult
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any ExerciseProblemState and reads the other side through its accessors. Optionals
    // compare by content, so two states whose lastCheckResult hold equal CheckResults are equal.
    if (o instanceof ExerciseProblemState) {
      ExerciseProblemState that = (ExerciseProblemState) o;
      return (this.status.equals(that.status()))
          && (this.hintsLeft == that.hintsLeft())
          && (this.hasTakenHint == that.hasTakenHint())
          && (this.hasProblemResult == that.hasProblemResult())
          && (this.focusedInput.equals(that.focusedInput()))
          && (this.itemId.equals(that.itemId()))
          && (this.needsCorrection == that.needsCorrection())
          && (this.isCheckEnabled == that.isCheckEnabled())
          && (this.checkNumber == that.checkNumber())
          && (this.lastCheckResult.equals(that.lastCheckResult()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Folds the fields in order: multiply by 1000003, where int overflow simply wraps, then XOR in
    // the field's hash. The ints hintsLeft and checkNumber are XOR-ed in as their own value, and
    // booleans as 1231 or 1237.
    int h = 1;
    h *= 1000003;
    h ^= this.status.hashCode();
    h *= 1000003;
    h ^= this.hintsLeft;
    h *= 1000003;
    h ^= this.hasTakenHint ? 1231 : 1237;
    h *= 1000003;
    h ^= this.hasProblemResult ? 1231 : 1237;
    h *= 1000003;
    h ^= this.focusedInput.hashCode();
    h *= 1000003;
    h ^= this.itemId.hashCode();
    h *= 1000003;
    h ^= this.needsCorrection ? 1231 : 1237;
    h *= 1000003;
    h ^= this.isCheckEnabled ? 1231 : 1237;
    h *= 1000003;
    h ^= this.checkNumber;
    h *= 1000003;
    h ^= this.lastCheckResult.hashCode();
    return h;
  }

}
