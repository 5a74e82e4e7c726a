package org.alrilix.core.experiments.models;

/**
 * Base type for experiments whose alternatives are values of the enum type T. It declares no
 * members.
 */
public abstract class Experiment<T extends Enum> { // NOPMD AbstractClassWithoutAbstractMethod
}
