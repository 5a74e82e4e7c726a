/*
 * Immutable value implementation of GoogleLoginResult.Error that holds a non-null error message;
 * equals, hashCode and toString depend only on that message.
 */
package org.alrilix.android.login;

final class AutoValue_GoogleLoginResult_Error extends GoogleLoginResult.Error {

  private final String errorMessage;

  AutoValue_GoogleLoginResult_Error(
      String errorMessage) {
    // Rejecting null here means errorMessage() never returns null.
    if (errorMessage == null) {
      throw new NullPointerException("Null errorMessage");
    }
    this.errorMessage = errorMessage;
  }

  @Override
  public String errorMessage() {
    return errorMessage;
  }

  @Override
  public String toString() {
    return "Error{"
        + "errorMessage=" + errorMessage
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof GoogleLoginResult.Error) {
      GoogleLoginResult.Error that = (GoogleLoginResult.Error) o;
      return this.errorMessage.equals(that.errorMessage());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // Equal messages give equal hashes, which matches equals; the hash is 1000003 XOR the
    // message's hashCode.
    h$ ^= errorMessage.hashCode();
    return h$;
  }

}
