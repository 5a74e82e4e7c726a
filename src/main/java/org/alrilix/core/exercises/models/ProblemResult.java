package org.alrilix.core.exercises.models;

/**
 * Models the potential outcomes of a student's interaction with an exercise problem.
 */
public enum ProblemResult {
    /**
     * There is no correct-after-hint value, and the JSON decoder rejects that combination.
     */
    CORRECT, INCORRECT_HINTED, INCORRECT
}
