/*
 * Immutable implementation of ArticleLog with value equality on the article id.
 */
package org.alrilix.core.progress.models;

final class AutoValue_ArticleLog extends ArticleLog {

  private final String articleId;

  AutoValue_ArticleLog(
      String articleId) {
    // Null is rejected here; emptiness is checked by ArticleLog.create.
    if (articleId == null) {
      throw new NullPointerException("Null articleId");
    }
    this.articleId = articleId;
  }

  @Override
  public String articleId() {
    return articleId;
  }

  @Override
  public String toString() {
    return "ArticleLog{"
        + "articleId=" + articleId
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ArticleLog) {
      ArticleLog that = (ArticleLog) o;
      return (this.articleId.equals(that.articleId()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Hash follows the multiply-then-xor pattern of the other value classes, so equal ids give
    // equal hashes.
    int h = 1;
    h *= 1000003;
    h ^= this.articleId.hashCode();
    return h;
  }

}
