/*
 * Immutable holder for a profile: kaid, optional username, bio and background image URL, a points
 * total, and per-category badge counts. UserProfile.create validates the points and the badge map,
 * then passes Maps.immutableEnumMap of the counts. This class only guards against nulls and stores
 * what it receives. Equality and hashing cover all six fields, including the whole badge map.
 */
package org.alrilix.core.user.models;

import com.google.common.base.Optional;

import java.util.Map;

import okhttp3.HttpUrl;

final class AutoValue_UserProfile extends UserProfile {

  private final String kaid;
  private final Optional<String> username;
  private final Optional<String> bio;
  private final long points;
  private final Optional<HttpUrl> backgroundImageUrl;
  private final Map<BadgeCategory, Long> badgeCounts;

  AutoValue_UserProfile(
      String kaid,
      Optional<String> username,
      Optional<String> bio,
      long points,
      Optional<HttpUrl> backgroundImageUrl,
      Map<BadgeCategory, Long> badgeCounts) {
    // Any null argument throws NullPointerException naming that field. Missing optional values
    // must be passed as Optional.absent().
    if (kaid == null) {
      throw new NullPointerException("Null kaid");
    }
    this.kaid = kaid;
    if (username == null) {
      throw new NullPointerException("Null username");
    }
    this.username = username;
    if (bio == null) {
      throw new NullPointerException("Null bio");
    }
    this.bio = bio;
    this.points = points;
    if (backgroundImageUrl == null) {
      throw new NullPointerException("Null backgroundImageUrl");
    }
    this.backgroundImageUrl = backgroundImageUrl;
    if (badgeCounts == null) {
      throw new NullPointerException("Null badgeCounts");
    }
    this.badgeCounts = badgeCounts;
  }

  @Override
  public String kaid() {
    return kaid;
  }

  @Override
  public Optional<String> username() {
    return username;
  }

  @Override
  public Optional<String> bio() {
    return bio;
  }

  @Override
  public long points() {
    return points;
  }

  @Override
  public Optional<HttpUrl> backgroundImageUrl() {
    return backgroundImageUrl;
  }

  @Override
  public Map<BadgeCategory, Long> badgeCounts() {
    // Returned as stored. When built through UserProfile.create, this is an immutable enum map
    // that callers cannot modify.
    return badgeCounts;
  }

  @Override
  public String toString() {
    return "UserProfile{"
        + "kaid=" + kaid + ", "
        + "username=" + username + ", "
        + "bio=" + bio + ", "
        + "points=" + points + ", "
        + "backgroundImageUrl=" + backgroundImageUrl + ", "
        + "badgeCounts=" + badgeCounts
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof UserProfile) {
      UserProfile that = (UserProfile) o;
      return (this.kaid.equals(that.kaid()))
           && (this.username.equals(that.username()))
           && (this.bio.equals(that.bio()))
           && (this.points == that.points())
           && (this.backgroundImageUrl.equals(that.backgroundImageUrl()))
           && (this.badgeCounts.equals(that.badgeCounts()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.kaid.hashCode();
    h *= 1000003;
    h ^= this.username.hashCode();
    h *= 1000003;
    h ^= this.bio.hashCode();
    h *= 1000003;
    // Folds the long into an int the way Long.hashCode does. Points 5 gives 5. Points 4294967297
    // (2^32 + 1) gives 1 ^ 4294967297 = 4294967296, whose low 32 bits, the only ones the narrowing
    // ^= keeps, are 0.
    h ^= (this.points >>> 32) ^ this.points;
    h *= 1000003;
    h ^= this.backgroundImageUrl.hashCode();
    h *= 1000003;
    h ^= this.badgeCounts.hashCode();
    return h;
  }

}
