package org.alrilix.core.tasks.models;

public interface CompletionCriteria<T extends Task> {
  /**
   * Whether or not the current set of task progresses
   * satisfies this completion criteria.
   */
  boolean isSatisfiedBy(T taskProgress);
  /**
   * Reports which rule this criteria applies.
   */
  CompletionCriteriaType getType();
}
