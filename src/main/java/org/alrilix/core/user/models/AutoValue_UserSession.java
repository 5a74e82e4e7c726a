/*
 * Immutable pairing of an OAuth access token with the User it belongs to; both are required
 * non-null. UserSession.create is the factory. Equality and hashing combine the token and the
 * user, so the same user with a different token is a different session.
 */
package org.alrilix.core.user.models;

import org.alrilix.core.net.oauth.OAuthAccessToken;

final class AutoValue_UserSession extends UserSession {

  private final OAuthAccessToken authToken;
  private final User user;

  AutoValue_UserSession(
      OAuthAccessToken authToken,
      User user) {
    if (authToken == null) {
      throw new NullPointerException("Null authToken");
    }
    this.authToken = authToken;
    if (user == null) {
      throw new NullPointerException("Null user");
    }
    this.user = user;
  }

  @Override
  public OAuthAccessToken authToken() {
    return authToken;
  }

  @Override
  public User user() {
    return user;
  }

  @Override
  public String toString() {
    return "UserSession{"
        + "authToken=" + authToken + ", "
        + "user=" + user
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof UserSession) {
      UserSession that = (UserSession) o;
      // Token comparison relies on OAuthAccessToken.equals, and user comparison covers all six
      // User fields.
      return (this.authToken.equals(that.authToken()))
           && (this.user.equals(that.user()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.authToken.hashCode();
    h *= 1000003;
    h ^= this.user.hashCode();
    return h;
  }

}
