/*
 * Abstract profile value with a single factory, create, which validates and normalises its inputs
 * before building the immutable instance.
 */
package org.alrilix.core.user.models;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;

import java.util.Arrays;
import java.util.Map;

import okhttp3.HttpUrl;

import org.alrilix.core.storage.Strings;

public abstract class UserProfile {
  public static UserProfile create(
      String kaid,
      String username,
      String bio,
      long points,
      HttpUrl backgroundImageUrl,
      Map<BadgeCategory, Long> badgeCounts) {
    // Negative points throw IllegalArgumentException; zero is allowed.
    Preconditions.checkArgument(points >= 0, "Invalid points: " + points);
    // The map needs as many entries as there are BadgeCategory constants, which for an enum-keyed
    // map means every category is present. With three constants, a two-entry map fails with a
    // message listing both.
    Preconditions.checkArgument(badgeCounts.size() == BadgeCategory.values().length,
        "Invalid badgeCounts=" + badgeCounts + ", BadgeCategory.values()=" +
            Arrays.toString(BadgeCategory.values()));
    return new AutoValue_UserProfile(
        Strings.checkNotEmpty(kaid),
        Strings.emptyToAbsentOptional(username),
        Strings.emptyToAbsentOptional(bio),
        points,
        Optional.fromNullable(backgroundImageUrl),
        Maps.immutableEnumMap(badgeCounts));
  }

  public abstract String kaid();

  public abstract Optional<String> username();

  public abstract Optional<String> bio();

  public abstract long points();

  public abstract Optional<HttpUrl> backgroundImageUrl();

  public abstract Map<BadgeCategory, Long> badgeCounts();
}
