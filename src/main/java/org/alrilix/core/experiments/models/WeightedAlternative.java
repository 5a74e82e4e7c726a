/*
 * Weighted alternatives are built through create, which returns the concrete value class behind
 * this abstract type.
 */
package org.alrilix.core.experiments.models;

public abstract class WeightedAlternative<T> {
    public static <T> WeightedAlternative<T> create(T alternative, double weight) {
        return new AutoValue_WeightedAlternative<>(alternative, weight);
    }

    public abstract T alternative();

    public abstract double weight();
}
