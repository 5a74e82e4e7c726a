/*
 * Immutable value holding a FeaturedContent and its integer position, with equality, hashing and
 * text form built from both fields.
 */
package org.alrilix.core.featuredcontent;

final class AutoValue_OrderedFeaturedContent extends OrderedFeaturedContent {

  private final FeaturedContent featuredContent;
  private final int index;

  AutoValue_OrderedFeaturedContent(
      FeaturedContent featuredContent,
      int index) {
    // Only the content is checked for null here; the non-negative rule for index is enforced in
    // OrderedFeaturedContent.create.
    if (featuredContent == null) {
      throw new NullPointerException("Null featuredContent");
    }
    this.featuredContent = featuredContent;
    this.index = index;
  }

  @Override
  public FeaturedContent featuredContent() {
    return featuredContent;
  }

  @Override
  public int index() {
    return index;
  }

  @Override
  public String toString() {
    return "OrderedFeaturedContent{"
        + "featuredContent=" + featuredContent + ", "
        + "index=" + index
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any OrderedFeaturedContent qualifies, not just this class, so the other side is read through
    // its accessors.
    if (o instanceof OrderedFeaturedContent) {
      OrderedFeaturedContent that = (OrderedFeaturedContent) o;
      return (this.featuredContent.equals(that.featuredContent()))
           && (this.index == that.index());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field is folded in turn: multiply by 1000003, then XOR in the field's hash, so field
    // order affects the result.
    int h = 1;
    h *= 1000003;
    h ^= this.featuredContent.hashCode();
    h *= 1000003;
    h ^= this.index;
    return h;
  }

}
