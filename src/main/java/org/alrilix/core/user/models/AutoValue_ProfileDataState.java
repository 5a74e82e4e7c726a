/*
 * Immutable value behind ProfileDataState. It stores an optional user profile and an error flag,
 * and rejects a null Optional at construction. Equality, hashing and the text form all come from
 * those two values alone.
 */
package org.alrilix.core.user.models;

import com.google.common.base.Optional;

final class AutoValue_ProfileDataState extends ProfileDataState {

  private final Optional<UserProfile> userProfile;
  private final boolean hasError;

  AutoValue_ProfileDataState(
      Optional<UserProfile> userProfile,
      boolean hasError) {
    if (userProfile == null) {
      throw new NullPointerException("Null userProfile");
    }
    this.userProfile = userProfile;
    this.hasError = hasError;
  }

  @Override
  public Optional<UserProfile> userProfile() {
    return userProfile;
  }

  @Override
  public boolean hasError() {
    return hasError;
  }

  @Override
  public String toString() {
    return "ProfileDataState{"
        + "userProfile=" + userProfile + ", "
        + "hasError=" + hasError
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Matches any ProfileDataState through its accessors, not only this class, so two states built
    // separately with equal profiles and flags compare equal.
    if (o instanceof ProfileDataState) {
      ProfileDataState that = (ProfileDataState) o;
      return (this.userProfile.equals(that.userProfile()))
           && (this.hasError == that.hasError());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.userProfile.hashCode();
    h *= 1000003;
    h ^= this.hasError ? 1231 : 1237;
    return h;
  }

}
