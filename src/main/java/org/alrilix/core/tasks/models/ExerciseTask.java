package org.alrilix.core.tasks.models;

/**
 * Adds no members of its own.
 */
public abstract class ExerciseTask extends Task {

}
