/*
 * Possible phases of an exercise problem, decoded from hyphenated JSON strings.
 */
package org.alrilix.core.exercises.models;

public enum ExerciseProblemStatus {
  ANSWERABLE,
  READY_FOR_NEXT_PROBLEM,
  READY_FOR_FINISH_TASK,
  TRANSITIONING_OUT
}
