/*
 * AutoValue value class for a cancelled Google login; with no properties, it equals every
 * GoogleLoginResult.Cancel and always hashes to 1.
 */
package org.alrilix.android.login;

final class AutoValue_GoogleLoginResult_Cancel extends GoogleLoginResult.Cancel {

  AutoValue_GoogleLoginResult_Cancel() {
  }

  @Override
  public String toString() {
    return "Cancel{"
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    return o instanceof GoogleLoginResult.Cancel;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    return h$;
  }
}
