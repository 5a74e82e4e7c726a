/*
 * Holds a user's optional bingo id and locale as an immutable value with null-checked fields, and
 * gives it value equality and a hash code built from both fields in a fixed order.
 */
package org.alrilix.core.experiments.models;

import com.google.common.base.Optional;

import java.util.Locale;

final class AutoValue_LocalExperiment_UserData extends LocalExperiment.UserData {

  private final Optional<String> bingoId;
  private final Locale locale;

  AutoValue_LocalExperiment_UserData(
      Optional<String> bingoId,
      Locale locale) {
    // An absent id must be passed as Optional.absent(), because a null Optional is rejected at
    // construction.
    if (bingoId == null) {
      throw new NullPointerException("Null bingoId");
    }
    this.bingoId = bingoId;
    if (locale == null) {
      throw new NullPointerException("Null locale");
    }
    this.locale = locale;
  }

  @Override
  public Optional<String> bingoId() {
    return bingoId;
  }

  @Override
  public Locale locale() {
    return locale;
  }

  @Override
  public String toString() {
    return "UserData{"
        + "bingoId=" + bingoId + ", "
        + "locale=" + locale
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Matches any UserData implementation through its accessors, not only this class.
    if (o instanceof LocalExperiment.UserData) {
      LocalExperiment.UserData that = (LocalExperiment.UserData) o;
      return (this.bingoId.equals(that.bingoId()))
           && (this.locale.equals(that.locale()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    // Multiplying by 1000003 before each XOR makes field order affect the result, and the hash
    // uses the same fields as equals.
    h *= 1000003;
    h ^= bingoId.hashCode();
    h *= 1000003;
    h ^= locale.hashCode();
    return h;
  }

}
