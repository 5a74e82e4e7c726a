/*
 * Value holding a single int width. Any IconSize with the same width is equal to it.
 */
package org.alrilix.core.util;

final class AutoValue_IconSize extends IconSize {

  private final int width;

  AutoValue_IconSize(
      int width) {
    this.width = width;
  }

  @Override
  public int width() {
    return width;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof IconSize) {
      IconSize that = (IconSize) o;
      return (this.width == that.width());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // For example, width 0 hashes to 1000003.
    int h = 1000003;
    h ^= width;
    return h;
  }

}
