/*
 * Immutable holder for AuthValues that rejects null fields on construction. It defines equality
 * and hashing over the kaid and the access token, which is what lets sessions be compared and
 * deduplicated by credentials.
 */
package org.alrilix.core.net.oauth;

final class AutoValue_AuthValues extends AuthValues {

  private final String kaid;
  private final OAuthAccessToken accessToken;

  AutoValue_AuthValues(
      String kaid,
      OAuthAccessToken accessToken) {
    if (kaid == null) {
      throw new NullPointerException("Null kaid");
    }
    this.kaid = kaid;
    if (accessToken == null) {
      throw new NullPointerException("Null accessToken");
    }
    this.accessToken = accessToken;
  }

  @Override
  public String kaid() {
    return kaid;
  }

  @Override
  public OAuthAccessToken accessToken() {
    return accessToken;
  }

  @Override
  public String toString() {
    return "AuthValues{"
        + "kaid=" + kaid
        + ", accessToken=" + accessToken
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any AuthValues instance is compared through its accessors, so equality does not depend on
    // the concrete class.
    if (o instanceof AuthValues) {
      AuthValues that = (AuthValues) o;
      return (this.kaid.equals(that.kaid()))
           && (this.accessToken.equals(that.accessToken()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field hash is mixed in after a multiply by 1000003, giving ((1000003 ^ kaidHash) *
    // 1000003) ^ tokenHash.
    int h = 1;
    h *= 1000003;
    h ^= this.kaid.hashCode();
    h *= 1000003;
    h ^= this.accessToken.hashCode();
    return h;
  }

}
