/*
 * Holds an immutable node row id and slug, rejecting a null slug at construction, with equality
 * and hashing over both fields so equal pairs collapse as set members or map keys.
 */
package org.alrilix.core.topictree.persistence.data_transformers;

final class AutoValue_IdSlugPair extends IdSlugPair {

  private final long rowId;
  private final String slug;

  AutoValue_IdSlugPair(
      long rowId,
      String slug) {
    this.rowId = rowId;
    if (slug == null) {
      throw new NullPointerException("Null slug");
    }
    this.slug = slug;
  }

  @Override
  public long rowId() {
    return rowId;
  }

  @Override
  public String slug() {
    return slug;
  }

  @Override
  public String toString() {
    return "IdSlugPair{"
        + "rowId=" + rowId + ", "
        + "slug=" + slug
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof IdSlugPair) {
      IdSlugPair that = (IdSlugPair) o;
      // Compares through the other object's accessors, so a pair equals any IdSlugPair with the
      // same id and slug.
      return ((this.rowId == that.rowId()))
           && ((this.slug.equals(that.slug())));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // Folds the 64-bit id into the int hash by XORing its high and low halves; for example, rowId
    // 1 contributes 1.
    h ^= (rowId >>> 32) ^ rowId;
    h *= 1000003;
    h ^= slug.hashCode();
    return h;
  }

}
