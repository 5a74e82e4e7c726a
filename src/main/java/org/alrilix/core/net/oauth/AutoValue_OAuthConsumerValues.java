/*
 * Immutable holder for an OAuth consumer key and secret. The constructor rejects null for either
 * field, and equality and hashing compare both fields through the OAuthConsumerValues accessors.
 */
package org.alrilix.core.net.oauth;

final class AutoValue_OAuthConsumerValues extends OAuthConsumerValues {

  private final String key;

  private final String secret;

  AutoValue_OAuthConsumerValues(
      String key,
      String secret) {
    if (key == null) {
      throw new NullPointerException("Null key");
    }
    this.key = key;
    if (secret == null) {
      throw new NullPointerException("Null secret");
    }
    this.secret = secret;
  }

  @Override
  public String key() {
    return key;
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
    // The comparison uses the abstract accessors, so any OAuthConsumerValues implementation with
    // equal key and secret strings is equal to this one.
    if (o instanceof OAuthConsumerValues) {
      OAuthConsumerValues that = (OAuthConsumerValues) o;
      return (this.key.equals(that.key()))
           && (this.secret.equals(that.secret()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    // Each field is folded in by multiply-then-XOR, in key-then-secret order. Two instances that
    // are equal by equals therefore produce the same hash.
    h *= 1000003;
    h ^= key.hashCode();
    h *= 1000003;
    h ^= secret.hashCode();
    return h;
  }

}
