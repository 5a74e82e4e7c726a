/*
 * Immutable value implementation of GoogleLoginResult.Success that holds a non-null token. equals
 * compares the token with any GoogleLoginResult.Success, and hashCode mixes in only that token.
 */
package org.alrilix.android.login;

final class AutoValue_GoogleLoginResult_Success extends GoogleLoginResult.Success {

  private final String accessToken;

  AutoValue_GoogleLoginResult_Success(
      String accessToken) {
    // Null is refused, so accessToken() never returns null and equals and hashCode need no null
    // handling.
    if (accessToken == null) {
      throw new NullPointerException("Null accessToken");
    }
    this.accessToken = accessToken;
  }

  @Override
  public String accessToken() {
    return accessToken;
  }

  @Override
  public String toString() {
    return "Success{"
        + "accessToken=" + accessToken
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof GoogleLoginResult.Success) {
      GoogleLoginResult.Success that = (GoogleLoginResult.Success) o;
      return this.accessToken.equals(that.accessToken());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // Same scheme as the other result types: 1000003 XOR the token's hashCode.
    h$ ^= accessToken.hashCode();
    return h$;
  }

}
