/*
 * Immutable holder for the three OAuth endpoint URLs: request token, access token and
 * authorization. The constructor rejects a null for any of them, so the accessors, equals and
 * hashCode can use the fields without checks. Two instances are equal only when all three URLs are
 * equal, and the hash folds the URLs in that same order.
 */
package org.alrilix.core.net.oauth;

import okhttp3.HttpUrl;

final class AutoValue_OAuthConnectorUrls extends OAuthConnectorUrls {

  private final HttpUrl requestTokenEndpoint;
  private final HttpUrl accessTokenEndpoint;
  private final HttpUrl authorizationEndpoint;

  AutoValue_OAuthConnectorUrls(
      HttpUrl requestTokenEndpoint,
      HttpUrl accessTokenEndpoint,
      HttpUrl authorizationEndpoint) {
    // Fields are checked one by one in declaration order, so the exception names the first null
    // argument, for example "Null accessTokenEndpoint" when only that one is missing.
    if (requestTokenEndpoint == null) {
      throw new NullPointerException("Null requestTokenEndpoint");
    }
    this.requestTokenEndpoint = requestTokenEndpoint;
    if (accessTokenEndpoint == null) {
      throw new NullPointerException("Null accessTokenEndpoint");
    }
    this.accessTokenEndpoint = accessTokenEndpoint;
    if (authorizationEndpoint == null) {
      throw new NullPointerException("Null authorizationEndpoint");
    }
    this.authorizationEndpoint = authorizationEndpoint;
  }

  @Override
  public HttpUrl requestTokenEndpoint() {
    return requestTokenEndpoint;
  }

  @Override
  public HttpUrl accessTokenEndpoint() {
    return accessTokenEndpoint;
  }

  @Override
  public HttpUrl authorizationEndpoint() {
    return authorizationEndpoint;
  }

  @Override
  public String toString() {
    return "OAuthConnectorUrls{"
        + "requestTokenEndpoint=" + requestTokenEndpoint + ", "
        + "accessTokenEndpoint=" + accessTokenEndpoint + ", "
        + "authorizationEndpoint=" + authorizationEndpoint
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof OAuthConnectorUrls) {
      OAuthConnectorUrls that = (OAuthConnectorUrls) o;
      return (this.requestTokenEndpoint.equals(that.requestTokenEndpoint()))
           && (this.accessTokenEndpoint.equals(that.accessTokenEndpoint()))
           && (this.authorizationEndpoint.equals(that.authorizationEndpoint()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Multiplying before each xor keeps field order significant, so swapping the request and
    // access URLs generally yields a different hash.
    int h = 1;
    h *= 1000003;
    h ^= this.requestTokenEndpoint.hashCode();
    h *= 1000003;
    h ^= this.accessTokenEndpoint.hashCode();
    h *= 1000003;
    h ^= this.authorizationEndpoint.hashCode();
    return h;
  }

}
