/*
 * Immutable wrapper for a single hasAssignment flag with value equality, built through
 * UserAssignments.create.
 */
package org.alrilix.core.user.models;

final class AutoValue_UserAssignments extends UserAssignments {

  private final boolean hasAssignment;

  AutoValue_UserAssignments(
      boolean hasAssignment) {
    this.hasAssignment = hasAssignment;
  }

  @Override
  public boolean hasAssignment() {
    return hasAssignment;
  }

  @Override
  public String toString() {
    return "UserAssignments{"
        + "hasAssignment=" + hasAssignment
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof UserAssignments) {
      UserAssignments that = (UserAssignments) o;
      return (this.hasAssignment == that.hasAssignment());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Worked values: 1 * 1000003 = 1000003. XOR 1231 then gives 1001100 for true, and XOR 1237
    // gives 1001110 for false.
    int h = 1;
    h *= 1000003;
    h ^= this.hasAssignment ? 1231 : 1237;
    return h;
  }

}
