package org.alrilix.core.experiments.models;

/**
 * Experiment subtype with the same enum parameter. It adds no members.
 */
public abstract class RemoteExperiment<T extends Enum> extends Experiment<T> {
}
