package org.alrilix.core.experiments.models;

/**
 * Immutable pair of an alternative and its weight, with value equality and hashing over both
 * fields.
 */
final class AutoValue_WeightedAlternative<T> extends WeightedAlternative<T> {

  private final T alternative;
  private final double weight;

  AutoValue_WeightedAlternative(
      T alternative,
      double weight) {
    // A null alternative is rejected because equals and hashCode call methods on it without
    // further checks.
    if (alternative == null) {
      throw new NullPointerException("Null alternative");
    }
    this.alternative = alternative;
    this.weight = weight;
  }

  @Override
  public T alternative() {
    return alternative;
  }

  @Override
  public double weight() {
    return weight;
  }

  @Override
  public String toString() {
    return "WeightedAlternative{"
        + "alternative=" + alternative + ", "
        + "weight=" + weight
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof WeightedAlternative) {
      WeightedAlternative<?> that = (WeightedAlternative<?>) o;
      return (this.alternative.equals(that.alternative()))
           && (Double.doubleToLongBits(this.weight) == Double.doubleToLongBits(that.weight()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= alternative.hashCode();
    h *= 1000003;
    // The XOR folds the high 32 bits of the weight's bit pattern into the low ones, and the
    // compound assignment narrows the long to an int.
    h ^= (Double.doubleToLongBits(weight) >>> 32) ^ Double.doubleToLongBits(weight);
    return h;
  }

}
