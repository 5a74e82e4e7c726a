/*
 * Immutable holder pairing a UserSession with a UserProfile. Both are required non-null, and
 * equality, hashing and the string form are all derived from the two values.
 */
package org.alrilix.core.user.models;

final class AutoValue_UserSessionAndProfile extends UserSessionAndProfile {
  private final UserSession userSession;
  private final UserProfile userProfile;

  AutoValue_UserSessionAndProfile(UserSession userSession, UserProfile userProfile) {
    // Nulls are rejected here, so the accessors, equals and hashCode can use both fields without
    // null checks.
    if (userSession == null) {
      throw new NullPointerException("Null userSession");
    }
    this.userSession = userSession;
    if (userProfile == null) {
      throw new NullPointerException("Null userProfile");
    }
    this.userProfile = userProfile;
  }

  @Override
  public UserSession userSession() {
    return userSession;
  }

  @Override
  public UserProfile userProfile() {
    return userProfile;
  }

  @Override
  public String toString() {
    return "UserSessionAndProfile{userSession=" + userSession
        + ", userProfile=" + userProfile + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any UserSessionAndProfile subclass may compare equal, because the comparison goes through
    // its accessors.
    if (o instanceof UserSessionAndProfile) {
      UserSessionAndProfile that = (UserSessionAndProfile) o;
      return userSession.equals(that.userSession())
          && userProfile.equals(that.userProfile());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The multiplications can overflow int and wrap around, which Java allows and which hashing
    // tolerates.
    int h = 1;
    h *= 1000003;
    h = (h ^ userSession.hashCode()) * 1000003;
    return h ^ userProfile.hashCode();
  }
}
