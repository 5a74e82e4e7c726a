/*
 * Immutable value holder for PromotionCriteria's optional minimum score, with value-based equality
 * and hashing.
 */
package org.alrilix.core.tasks.models;

import com.google.common.base.Optional;

final class AutoValue_PromotionCriteria extends PromotionCriteria {

  private final Optional<Integer> optionalMinimumScore;

  AutoValue_PromotionCriteria(
      Optional<Integer> optionalMinimumScore) {
    // Rejects null so NONE has to be an absent Optional rather than null.
    if (optionalMinimumScore == null) {
      throw new NullPointerException("Null optionalMinimumScore");
    }
    this.optionalMinimumScore = optionalMinimumScore;
  }

  @Override
  Optional<Integer> optionalMinimumScore() {
    return optionalMinimumScore;
  }

  @Override
  public String toString() {
    return "PromotionCriteria{"
        + "optionalMinimumScore=" + optionalMinimumScore
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any PromotionCriteria compares by its accessor, so equality does not depend on the concrete
    // class.
    if (o instanceof PromotionCriteria) {
      PromotionCriteria that = (PromotionCriteria) o;
      return (this.optionalMinimumScore.equals(that.optionalMinimumScore()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The hash is 1000003 XOR the Optional's hash.
    int h = 1;
    h *= 1000003;
    h ^= this.optionalMinimumScore.hashCode();
    return h;
  }

}
