/*
 * Kinds of completion rule that a CompletionCriteria reports through getType.
 */
package org.alrilix.core.tasks.models;

public enum CompletionCriteriaType {
  N_DONE,
  N_IN_A_ROW,
  FIRST_N_OR_M_IN_A_ROW,
  N_OF_THE_LAST_M
}
