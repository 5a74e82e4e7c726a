package org.alrilix.core.topictree.models;

import com.google.common.base.Preconditions;

import java.util.regex.Pattern;

import org.alrilix.core.storage.Strings;

/**
 * This class models curriculum keys. A curriculum key identifies a curriculum by a
 * combination of a two-letter country code and a curriculum code.
 */
public abstract class CurriculumKey {
  private static final Pattern LOWERCASE_ALPHA_PATTERN = Pattern.compile("[a-z]+");

  public abstract String countryCode();
  public abstract String curriculumCode();

  /**
   * The country code must be exactly two characters, and the curriculum code must be non-empty.
   */
  public static CurriculumKey create(String countryCode, String curriculumCode) {
    Preconditions.checkArgument(
        countryCode != null
            && countryCode.length() == 2
            && LOWERCASE_ALPHA_PATTERN.matcher(countryCode).matches(),
        "Invalid country code: " + countryCode);

    Preconditions.checkArgument(
        curriculumCode != null
            && !curriculumCode.isEmpty()
            && LOWERCASE_ALPHA_PATTERN.matcher(curriculumCode).matches(),
        "Invalid curriculum code: " + curriculumCode);

    return new AutoValue_CurriculumKey(countryCode, curriculumCode);
  }

  /**
   * The key in "country-curriculum" form, as parseFromKey reads it.
   */
  public String key() {
    return countryCode() + "-" + curriculumCode();
  }

  /**
   * Compares the two-letter country codes without regard to case, so "IN" matches "in-in".
   */
  public boolean appliesToCountry(String countryCode) {
    return countryCode().equalsIgnoreCase(countryCode);
  }

  /**
   * Expects "country-curriculum". For example, "us-cc" gives country "us" and curriculum "cc".
   * Anything that does not split into exactly two segments on "-" is rejected.
   */
  public static CurriculumKey parseFromKey(String key) {
    String safeKey = Strings.checkNotEmpty(key);
    String[] segments = safeKey.split("-");
    Preconditions.checkArgument(segments.length == 2, "Malformed curriculum key: " + key);
    return CurriculumKey.create(segments[0], segments[1]);
  }
}
