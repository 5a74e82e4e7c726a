package org.alrilix.core.user.models;

import com.google.common.base.Optional;

import org.alrilix.core.net.oauth.OAuthAccessToken;

/**
 * An authenticated session: the OAuth access token together with the user it belongs to.
 */
public abstract class UserSession {
  public abstract OAuthAccessToken authToken();
  public abstract User user();

  /**
   * Both arguments are required. The value class rejects null with NullPointerException.
   */
  public static UserSession create(OAuthAccessToken authToken, User user) {
    return new AutoValue_UserSession(authToken, user);
  }

  /**
   * A phantom user's session does not count as logged in.
   */
  public boolean isLoggedIn() {
    return user().isLoggedIn();
  }

  public static boolean isLoggedIn(Optional<UserSession> userSession) {
    return userSession.isPresent() && userSession.get().isLoggedIn();
  }
}
