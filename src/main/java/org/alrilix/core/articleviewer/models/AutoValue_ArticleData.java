/*
 * Value class behind ArticleData. The constructor rejects null fields, equals matches any
 * ArticleData with equal content and slug read through its accessors, and hashCode folds both
 * string hashes in a fixed order.
 */
package org.alrilix.core.articleviewer.models;

final class AutoValue_ArticleData extends ArticleData {
  private final String jsonContent;
  private final String slug;

  AutoValue_ArticleData(
      String jsonContent,
      String slug) {
    if (jsonContent == null) {
      throw new NullPointerException("Null jsonContent");
    }
    this.jsonContent = jsonContent;
    if (slug == null) {
      throw new NullPointerException("Null slug");
    }
    this.slug = slug;
  }

  @Override
  public String jsonContent() {
    return jsonContent;
  }

  @Override
  public String slug() {
    return slug;
  }

  @Override
  public String toString() {
    return "ArticleData{"
        + "jsonContent=" + jsonContent + ", "
        + "slug=" + slug
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ArticleData) {
      ArticleData that = (ArticleData) o;
      return (this.jsonContent.equals(that.jsonContent()))
           && (this.slug.equals(that.slug()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each step multiplies by 1000003 and XORs in the next field hash. Equal objects therefore
    // hash alike, and swapping the two values usually changes the result.
    int h = 1;
    h *= 1000003;
    h ^= jsonContent.hashCode();
    h *= 1000003;
    h ^= slug.hashCode();
    return h;
  }
}
