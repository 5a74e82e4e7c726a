package org.alrilix.core.user.models;

import com.google.common.base.Optional;

import okhttp3.HttpUrl;

import org.alrilix.core.storage.Strings;

/**
 * Model object that represents user data.
 */
public abstract class User {

  /**
   * Internal ID, or KA ID.
   */
  public abstract String kaid();

  /**
   * Bingo identity of the user.
   */
  public abstract Optional<String> bingoId();

  /**
   * Returns {@code true} if this is a phantom identity.
   */
  public abstract boolean isPhantom();

  /**
   * Nickname of the user to display in the UI. May be absent.
   */
  public abstract Optional<String> nickname();

  /**
   * The user's avatar.
   */
  public abstract Optional<HttpUrl> avatarUrl();

  /**
   * True if the user is coached.
   */
  public abstract boolean isCoached();

  /**
   * The bingo ID is required: Optional.of throws NullPointerException on null. An empty nickname
   * becomes absent, and a null avatar URL becomes absent.
   */
  public static User create(
      String kaid,
      String bingoId,
      boolean isPhantom,
      String nickname,
      HttpUrl avatarUrl,
      boolean isCoached) {
    return new AutoValue_User(
        Strings.checkNotEmpty(kaid),
        Optional.of(Strings.checkNotEmpty(bingoId)),
        isPhantom,
        Strings.emptyToAbsentOptional(nickname),
        Optional.fromNullable(avatarUrl),
        isCoached);
  }

  /**
   * A phantom identity counts as not logged in.
   */
  public boolean isLoggedIn() {
    return !isPhantom();
  }

  /**
   * Constructs a user without requiring a bingo ID.
   *
   * @see #create
   */
  public static User forLegacyValues(
      String kaid,
      String bingoId,
      boolean isPhantom,
      String nickname,
      HttpUrl avatarUrl,
      boolean isCoached) {
    // Unlike create, the bingo ID goes through emptyToAbsentOptional rather than Optional.of, so a
    // null bingo ID does not reach Optional.of's null check.
    return new AutoValue_User(
        Strings.checkNotEmpty(kaid),
        Strings.emptyToAbsentOptional(bingoId),
        isPhantom,
        Strings.emptyToAbsentOptional(nickname),
        Optional.fromNullable(avatarUrl),
        isCoached);
  }
}
