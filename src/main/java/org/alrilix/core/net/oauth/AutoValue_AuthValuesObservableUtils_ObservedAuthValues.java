/*
 * Immutable value pairing optional auth values with a list of per-session values, as a concrete
 * subclass of AuthValuesObservableUtils.ObservedAuthValues. The constructor refuses null for
 * either field, so neither accessor returns null. Equality, hash and text form are built from just
 * these two fields.
 */
package org.alrilix.core.net.oauth;

import com.google.common.base.Optional;

import java.util.List;

import org.alrilix.core.user.models.UserSessionValue;

final class AutoValue_AuthValuesObservableUtils_ObservedAuthValues<T> extends AuthValuesObservableUtils.ObservedAuthValues<T> {

  private final Optional<AuthValues> authValues;
  private final List<? extends UserSessionValue<? extends T>> userSessionValues;

  AutoValue_AuthValuesObservableUtils_ObservedAuthValues(
      Optional<AuthValues> authValues,
      List<? extends UserSessionValue<? extends T>> userSessionValues) {
    // Null is refused even for the Optional; an absent Optional is how "no auth values" is
    // expressed.
    if (authValues == null) {
      throw new NullPointerException("Null authValues");
    }
    this.authValues = authValues;
    if (userSessionValues == null) {
      throw new NullPointerException("Null userSessionValues");
    }
    this.userSessionValues = userSessionValues;
  }

  @Override
  public Optional<AuthValues> authValues() {
    return authValues;
  }

  @Override
  public List<? extends UserSessionValue<? extends T>> userSessionValues() {
    return userSessionValues;
  }

  @Override
  public String toString() {
    return "ObservedAuthValues{"
         + "authValues=" + authValues + ", "
         + "userSessionValues=" + userSessionValues
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any ObservedAuthValues can equal this one, compared through its accessors rather than its
    // fields.
    if (o instanceof AuthValuesObservableUtils.ObservedAuthValues) {
      AuthValuesObservableUtils.ObservedAuthValues<?> that = (AuthValuesObservableUtils.ObservedAuthValues<?>) o;
      return (this.authValues.equals(that.authValues()))
           && (this.userSessionValues.equals(that.userSessionValues()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Folds the two field hashes in declaration order, multiplying before each XOR, so objects
    // that are equal under equals get equal hashes.
    int h = 1;
    h *= 1000003;
    h ^= authValues.hashCode();
    h *= 1000003;
    h ^= userSessionValues.hashCode();
    return h;
  }

}
