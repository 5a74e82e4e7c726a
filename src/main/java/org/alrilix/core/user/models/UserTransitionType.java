package org.alrilix.core.user.models;

/**
 * UserTransition.create requires a user for every constant except SignedOut, which forbids one,
 * and InitialUser, which allows either.
 */
public enum UserTransitionType {
  /** The session has been cleared/removed. */
  SignedOut,

  /** A phantom user was created. */
  CreatedPhantom,

  /** A new (non-phantom) user has signed up. */
  NewUserSignedUp,

  /** An existing (non-phantom) user has signed in. */
  ExistingUserSignedIn,

  /** Some properties of the existing user session have changed. */
  PropertiesChanged,

  /** The initial user state; the user may be present or absent. */
  InitialUser,
}
