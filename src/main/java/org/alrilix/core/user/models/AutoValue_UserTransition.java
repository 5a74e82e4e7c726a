/*
 * Immutable record of a session change: its type, the optional new user, and an optional previous
 * kaid. The constructor only rejects nulls. The rules tying the type to newUser and previousKaid
 * are checked in UserTransition.create before it calls here, so building this class directly skips
 * them. Equality and hashing use all three fields.
 */
package org.alrilix.core.user.models;

import com.google.common.base.Optional;

final class AutoValue_UserTransition extends UserTransition {

  private final UserTransitionType type;
  private final Optional<User> newUser;
  private final Optional<String> previousKaid;

  AutoValue_UserTransition(
      UserTransitionType type,
      Optional<User> newUser,
      Optional<String> previousKaid) {
    if (type == null) {
      throw new NullPointerException("Null type");
    }
    this.type = type;
    if (newUser == null) {
      throw new NullPointerException("Null newUser");
    }
    this.newUser = newUser;
    if (previousKaid == null) {
      throw new NullPointerException("Null previousKaid");
    }
    this.previousKaid = previousKaid;
  }

  @Override
  public UserTransitionType type() {
    return type;
  }

  @Override
  public Optional<User> newUser() {
    return newUser;
  }

  @Override
  public Optional<String> previousKaid() {
    return previousKaid;
  }

  @Override
  public String toString() {
    return "UserTransition{"
        + "type=" + type + ", "
        + "newUser=" + newUser + ", "
        + "previousKaid=" + previousKaid
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof UserTransition) {
      UserTransition that = (UserTransition) o;
      return (this.type.equals(that.type()))
           && (this.newUser.equals(that.newUser()))
           && (this.previousKaid.equals(that.previousKaid()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // An enum constant's hashCode is the identity hash from Object, so this value can differ
    // between runs even for equal transitions. Equality is unaffected.
    h ^= this.type.hashCode();
    h *= 1000003;
    h ^= this.newUser.hashCode();
    h *= 1000003;
    h ^= this.previousKaid.hashCode();
    return h;
  }

}
