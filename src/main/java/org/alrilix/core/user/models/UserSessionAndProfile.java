/*
 * Abstract value type for one user's session and profile; create refuses to pair a session and a
 * profile whose kaids differ.
 */
package org.alrilix.core.user.models;

import com.google.common.base.Preconditions;

public abstract class UserSessionAndProfile {

  public static UserSessionAndProfile create(
      UserSession userSession,
      UserProfile userProfile) {
    // A mismatch throws IllegalArgumentException naming both kaids; a null argument instead fails
    // with NullPointerException while reading its kaid.
    Preconditions.checkArgument(
        userProfile.kaid().equals(userSession.user().kaid()),
        "UserSession and UserProfile don't belong to the same user: %s - %s",
        userProfile.kaid(),
        userSession.user().kaid());
    return new AutoValue_UserSessionAndProfile(userSession, userProfile);
  }

  public abstract UserSession userSession();
  public abstract UserProfile userProfile();
}
