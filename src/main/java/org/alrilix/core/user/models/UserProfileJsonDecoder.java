/*
 * Parses one JSON profile object into a UserProfile, reading recognised fields into locals and
 * skipping the rest. Everything is validated at the end by UserProfile.create. Badge counts arrive
 * as a nested object keyed by numeric category id and become a BadgeCategory map.
 */
package org.alrilix.core.user.models;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.util.Map;

import okhttp3.HttpUrl;

import org.alrilix.core.util.JsonDecoderUtils;

public class UserProfileJsonDecoder {

  public static UserProfile read(JsonReader reader) throws IOException {
    String disambiguatedId = null;
    String nickname = null;
    String bio = null;
    long points = 0;
    HttpUrl backgroundSrc = null;
    // If badgeCounts is missing, this empty map stays in place, and it fails create's size check
    // unless BadgeCategory has no constants.
    Map<BadgeCategory, Long> badgeCounts = Maps.newEnumMap(BadgeCategory.class);

    reader.beginObject();

    while (reader.hasNext()) {
      switch (reader.nextName()) {
        case "kaid":
          disambiguatedId = reader.nextString();
          break;
        case "username":
          nickname = JsonDecoderUtils.nextStringOrNull(reader);
          break;
        case "bio":
          // Read with nextString, so a JSON null bio makes the reader throw instead of yielding
          // null.
          bio = reader.nextString();
          break;
        case "points":
          points = reader.nextLong();
          break;
        case "backgroundSrc":
          backgroundSrc = JsonDecoderUtils.nextUrlOrNull(reader);
          break;
        case "badgeCounts":
          badgeCounts = getBadgeCounts(reader);
          break;
        default:
          reader.skipValue();
      }
    }

    reader.endObject();

    return UserProfile.create(disambiguatedId, nickname, bio, points, backgroundSrc, badgeCounts);
  }

  private static Map<BadgeCategory, Long> getBadgeCounts(JsonReader reader) throws IOException {
    // ImmutableMap.Builder rejects duplicate keys at build time, so two ids that map to the same
    // category throw IllegalArgumentException.
    ImmutableMap.Builder<BadgeCategory, Long> builder = ImmutableMap.builder();
    reader.beginObject();

    while (reader.hasNext()) {
      builder.put(getBadgeCategory(reader.nextName()), reader.nextLong());
    }

    reader.endObject();
    return builder.build();
  }

  private static BadgeCategory getBadgeCategory(String jsonReaderValue) {
    // Keys are decimal ids: "3" becomes BadgeCategory.fromCategoryId(3), and a non-numeric key
    // throws NumberFormatException.
    return BadgeCategory.fromCategoryId(Integer.parseInt(jsonReaderValue));
  }

  public static TypeAdapter<UserProfile> getTypeAdapter() {
    return new UserProfileJsonDecoder$1();
  }
}
