package org.alrilix.core.util;

import com.google.common.base.Optional;

import org.alrilix.core.storage.Strings;

public abstract class IconSize {
  public static IconSize create(int width) {
    return new AutoValue_IconSize(width);
  }

  /**
   * Width of the cached image.
   */
  public abstract int width();

  /**
   * Width 48 gives "48", which fromString parses back to an equal instance.
   */
  @Override
  public String toString() {
    // Only the width is serialized.
    return String.valueOf(width());
  }

  /**
   * For use when creating an instance automatically from a string.
   *
   * This is intended to do the inverse of {@link #toString()} so that both
   * can be used for serialization and deserialization.
   *
   * @throws IllegalArgumentException if the size argument can't be parsed into an IconSize.
   * @return absent if the unparsable size ends in 'c', or a new instance with the parsed width.
   */
  public static Optional<IconSize> fromString(String sizeValue) throws IllegalArgumentException {
    // The charAt(length - 1) below needs at least one character.
    Strings.checkNotEmpty(sizeValue);
    try {
      // "+48" also parses to width 48, but it serializes back as "48".
      return Optional.of(IconSize.create(Integer.parseInt(sizeValue)));
    } catch (NumberFormatException e) {
      // Sizes ending in 'c' are skipped rather than rejected.
      if (sizeValue.charAt(sizeValue.length() - 1) == 'c') {
        // Any unparsable value ending in 'c' lands here, both "48c" and "abc". Others, such as
        // "48x", throw.
        return Optional.absent();
      } else {
        throw new IllegalArgumentException("Unknown icon size: " + sizeValue, e);
      }
    }
  }
}
