package org.alrilix.core.experiments.models;

/**
 * Base type for experiments whose alternatives are values of type T. It declares no
 * members.
 */
public abstract class Experiment<T> { // NOPMD AbstractClassWithoutAbstractMethod
}
