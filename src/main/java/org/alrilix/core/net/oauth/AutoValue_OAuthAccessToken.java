/*
 * Immutable holder for an OAuth access token's value and secret. The constructor rejects null for
 * either field. Equality and hashing use both fields, so any OAuthAccessToken whose accessors
 * return equal strings counts as equal.
 */
package org.alrilix.core.net.oauth;

final class AutoValue_OAuthAccessToken extends OAuthAccessToken {

  private final String value;

  private final String secret;

  AutoValue_OAuthAccessToken(
      String value,
      String secret) {
    if (value == null) {
      throw new NullPointerException("Null value");
    }
    this.value = value;
    if (secret == null) {
      throw new NullPointerException("Null secret");
    }
    this.secret = secret;
  }

  @Override
  public String value() {
    return value;
  }

  @Override
  public String secret() {
    return secret;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // The comparison goes through the abstract type's accessors, so equality also holds against
    // other OAuthAccessToken implementations.
    if (o instanceof OAuthAccessToken) {
      OAuthAccessToken that = (OAuthAccessToken) o;
      return (this.value.equals(that.value()))
           && (this.secret.equals(that.secret()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    // Multiplying before each XOR mixes the fields in order. Objects that are equal by equals
    // therefore always get the same hash.
    h *= 1000003;
    h ^= value.hashCode();
    h *= 1000003;
    h ^= secret.hashCode();
    return h;
  }

}
