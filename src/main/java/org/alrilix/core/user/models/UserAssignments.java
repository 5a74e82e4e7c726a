package org.alrilix.core.user.models;

public abstract class UserAssignments {

  /**
   * @return true if the user has an assignment
   */
  public abstract boolean hasAssignment();

  /**
   * Equality follows hasAssignment alone, so all instances created with true are equal.
   */
  public static UserAssignments create(boolean hasAssignment) {
    return new AutoValue_UserAssignments(hasAssignment);
  }

}
