/*
 * Immutable holder behind UserSessionValue. It rejects a null value or null session optional at
 * construction and compares instances by both fields.
 */
package org.alrilix.core.user.models;

import com.google.common.base.Optional;

final class AutoValue_UserSessionValue<T> extends UserSessionValue<T> {

  private final T value;
  private final Optional<UserSession> userSession;

  AutoValue_UserSessionValue(
      T value,
      Optional<UserSession> userSession) {
    if (value == null) {
      throw new NullPointerException("Null value");
    }
    this.value = value;
    if (userSession == null) {
      throw new NullPointerException("Null userSession");
    }
    this.userSession = userSession;
  }

  @Override
  public T value() {
    return value;
  }

  @Override
  public Optional<UserSession> userSession() {
    return userSession;
  }

  @Override
  public String toString() {
    return "UserSessionValue{"
        + "value=" + value
        + ", userSession=" + userSession
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any UserSessionValue, not only this class, so the other object is read through its
    // accessors rather than its fields.
    if (o instanceof UserSessionValue) {
      UserSessionValue<?> that = (UserSessionValue<?>) o;
      return (this.value.equals(that.value()))
           && (this.userSession.equals(that.userSession()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Mixes the two hashes with the constant 1000003: h becomes (1*1000003 ^
    // value.hashCode())*1000003 ^ userSession.hashCode(). Equal values and sessions therefore give
    // equal hashes, as equals requires.
    int h = 1;
    h *= 1000003;
    h ^= value.hashCode();
    h *= 1000003;
    h ^= userSession.hashCode();
    return h;
  }

}
