/*
 * Classifies a change of active user by comparing the old and new user, either of which may be
 * null. It packages the resulting type with the new user and, only on sign-out, the old user's
 * kaid.
 */
package org.alrilix.core.user.helpers;

import com.google.common.base.Optional;

import org.alrilix.core.user.models.User;
import org.alrilix.core.user.models.UserTransition;
import org.alrilix.core.user.models.UserTransitionType;

public class UserTransitionCalculator {
  public UserTransition calculateTransition(User oldUser, User newUser) {
    UserTransitionType transitionType = calculateTransitionType(oldUser, newUser);
    // For example, an old user with a null new user gives SignedOut carrying the old kaid; every
    // other type carries absent.
    Optional oldKaid = transitionType == UserTransitionType.SignedOut
        ? Optional.fromNullable(oldUser).transform(User::kaid)
        : Optional.absent();
    return UserTransition.create(transitionType, Optional.fromNullable(newUser), oldKaid);
  }

  /**
   * Checks run in order, so a null new user is SignedOut whatever the old user is.
   */
  private UserTransitionType calculateTransitionType(User oldUser, User newUser) {
    if (newUser == null) {
      return UserTransitionType.SignedOut;
    } else if (oldUser == null && newUser.isPhantom()) {
      return UserTransitionType.CreatedPhantom;
    } else if (oldUser != null && oldUser.kaid().equals(newUser.kaid())) {
      final boolean oldUserIsPhantom = oldUser.isPhantom();
      final boolean newUserIsPhantom = newUser.isPhantom();
      if (oldUserIsPhantom && !newUserIsPhantom) {
        return UserTransitionType.NewUserSignedUp;
      } else if (oldUserIsPhantom == newUserIsPhantom) {
        return UserTransitionType.PropertiesChanged;
      } else {
        return UserTransitionType.PropertiesChanged;
      }
    } else {
      // Reached for a different kaid, or for no old user with a non-phantom new user.
      return UserTransitionType.ExistingUserSignedIn;
    }
  }
}
