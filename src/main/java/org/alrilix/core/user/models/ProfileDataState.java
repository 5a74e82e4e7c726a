/*
 * Two-state result of loading a profile. createLoaded holds the profile with hasError false, and
 * createFailed holds absent with hasError true.
 */
package org.alrilix.core.user.models;

import com.google.common.base.Optional;

public abstract class ProfileDataState {
  public abstract Optional<UserProfile> userProfile();
  public abstract boolean hasError();

  public static ProfileDataState createLoaded(UserProfile userProfile) {
    return new AutoValue_ProfileDataState(Optional.of(userProfile), false);
  }

  public static ProfileDataState createFailed() {
    return new AutoValue_ProfileDataState(Optional.<UserProfile>absent(), true);
  }
}
