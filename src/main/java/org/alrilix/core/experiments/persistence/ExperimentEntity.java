/*
 * Value type for one stored assignment: experiment id, assigned alternative and user. create
 * returns the implementation that rejects null fields.
 */
package org.alrilix.core.experiments.persistence;

public abstract class ExperimentEntity {
  public static ExperimentEntity create(
      String experimentId,
      String assignedAlternative,
      String userKaid) {
    return new AutoValue_ExperimentEntity(experimentId, assignedAlternative, userKaid);
  }

  public abstract String experimentId();

  public abstract String assignedAlternative();

  public abstract String userKaid();
}
