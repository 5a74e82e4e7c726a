/*
 * AutoValue value class for a cancelled Apple login; with no properties, it equals every
 * AppleLoginResult.Cancel and always hashes to 1.
 */
package org.alrilix.android.login;

final class AutoValue_AppleLoginResult_Cancel extends AppleLoginResult.Cancel {

  AutoValue_AppleLoginResult_Cancel() {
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
    return o instanceof AppleLoginResult.Cancel;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    return h$;
  }
}
