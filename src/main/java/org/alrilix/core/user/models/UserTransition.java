package org.alrilix.core.user.models;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

/**
 * Represents the transition from one (possibly invalid) session to another.
 * <p/>
 * A UserTransition is valid if and only if:
 * * The transition type matches the presence or absence of user information
 *   (or the transition type is the initial user), and
 * * a previous KAID is only given for a signed-out transition.
 */
public abstract class UserTransition {
  /**
   * The type of this transition.
   */
  public abstract UserTransitionType type();

  /**
   * The new user after this transition.
   * <p/>
   * Absent when the user signed out.
   */
  public abstract Optional<User> newUser();

  /**
   * The previous user ID.
   * <p/>
   * May only be present when the transition type is {@link UserTransitionType#SignedOut}.
   */
  public abstract Optional<String> previousKaid();

  public static UserTransition create(
      UserTransitionType type, Optional<User> newUser, Optional<String> previousKaid) {
    Preconditions.checkNotNull(type);
    Preconditions.checkNotNull(newUser);
    Preconditions.checkNotNull(previousKaid);

    // InitialUser may come with or without a user, so only the other types are checked.
    if (type != UserTransitionType.InitialUser) {
      boolean isSignedOut = (type == UserTransitionType.SignedOut);
      // SignedOut needs an absent user, and every other type needs a present one. For example,
      // PropertiesChanged with no user fails.
      Preconditions.checkArgument(newUser.isPresent() != isSignedOut,
          String.format("Invalid type '%s' for user session: %s", type, newUser));
    }

    // previousKaid is allowed only with SignedOut, so even InitialUser must leave it absent.
    Preconditions.checkArgument(
        !previousKaid.isPresent() || type == UserTransitionType.SignedOut);

    return new AutoValue_UserTransition(type, newUser, previousKaid);
  }
}
