package org.alrilix.core.experiments.models;

/**
 * Experiment subtype with the same alternative type. It adds no members.
 */
public abstract class RemoteExperiment<T> extends Experiment<T> {
}
