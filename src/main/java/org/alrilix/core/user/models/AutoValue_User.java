/*
 * Immutable carrier for a user's kaid, optional bingo id, nickname and avatar URL, plus the
 * phantom and coached flags. User.create and User.forLegacyValues both build it and differ only in
 * whether bingoId may arrive absent. This class only rejects null references and exposes the
 * fields. Equality and hashing cover all six fields, so two users that differ only in isCoached
 * are unequal.
 */
package org.alrilix.core.user.models;

import com.google.common.base.Optional;

import okhttp3.HttpUrl;

final class AutoValue_User extends User {

  private final String kaid;
  private final Optional<String> bingoId;
  private final boolean isPhantom;
  private final Optional<String> nickname;
  private final Optional<HttpUrl> avatarUrl;
  private final boolean isCoached;

  AutoValue_User(
      String kaid,
      Optional<String> bingoId,
      boolean isPhantom,
      Optional<String> nickname,
      Optional<HttpUrl> avatarUrl,
      boolean isCoached) {
    // Missing values must arrive as Optional.absent(). A null for any reference field throws
    // NullPointerException naming that field. The checks run in parameter order, so kaid is
    // reported first.
    if (kaid == null) {
      throw new NullPointerException("Null kaid");
    }
    this.kaid = kaid;
    if (bingoId == null) {
      throw new NullPointerException("Null bingoId");
    }
    this.bingoId = bingoId;
    this.isPhantom = isPhantom;
    if (nickname == null) {
      throw new NullPointerException("Null nickname");
    }
    this.nickname = nickname;
    if (avatarUrl == null) {
      throw new NullPointerException("Null avatarUrl");
    }
    this.avatarUrl = avatarUrl;
    this.isCoached = isCoached;
  }

  @Override
  public String kaid() {
    return kaid;
  }

  @Override
  public Optional<String> bingoId() {
    return bingoId;
  }

  @Override
  public boolean isPhantom() {
    return isPhantom;
  }

  @Override
  public Optional<String> nickname() {
    return nickname;
  }

  @Override
  public Optional<HttpUrl> avatarUrl() {
    return avatarUrl;
  }

  @Override
  public boolean isCoached() {
    return isCoached;
  }

  @Override
  public String toString() {
    return "User{"
        + "kaid=" + kaid + ", "
        + "bingoId=" + bingoId + ", "
        + "isPhantom=" + isPhantom + ", "
        + "nickname=" + nickname + ", "
        + "avatarUrl=" + avatarUrl + ", "
        + "isCoached=" + isCoached
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares through the User accessors, so any User instance holding the same six values is
    // equal.
    if (o instanceof User) {
      User that = (User) o;
      return (this.kaid.equals(that.kaid()))
           && (this.bingoId.equals(that.bingoId()))
           && (this.isPhantom == that.isPhantom())
           && (this.nickname.equals(that.nickname()))
           && (this.avatarUrl.equals(that.avatarUrl()))
           && (this.isCoached == that.isCoached());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each step multiplies by 1000003 and then XORs in one field's hash, in declaration order.
    // Booleans contribute 1231 for true and 1237 for false. Reordering the fields changes every
    // hash.
    int h = 1;
    h *= 1000003;
    h ^= this.kaid.hashCode();
    h *= 1000003;
    h ^= this.bingoId.hashCode();
    h *= 1000003;
    h ^= this.isPhantom ? 1231 : 1237;
    h *= 1000003;
    h ^= this.nickname.hashCode();
    h *= 1000003;
    h ^= this.avatarUrl.hashCode();
    h *= 1000003;
    h ^= this.isCoached ? 1231 : 1237;
    return h;
  }

}
