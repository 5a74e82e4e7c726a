/*
 * Immutable holder pairing an Article with its ContentItemPreviewData, rejecting null in either
 * slot. It compares, hashes and prints by both values.
 */
package org.alrilix.android.ui.articles;

import org.alrilix.core.topictree.models.Article;
import org.alrilix.core.topictree.models.ContentItemPreviewData;

final class AutoValue_ArticleViewFragment_ToolbarViewData extends ArticleViewFragment.ToolbarViewData {

  private final Article article;
  private final ContentItemPreviewData previewData;

  AutoValue_ArticleViewFragment_ToolbarViewData(
      Article article,
      ContentItemPreviewData previewData) {
    // Because both fields are checked here, equals and hashCode can call methods on them without
    // null checks.
    if (article == null) {
      throw new NullPointerException("Null article");
    }
    this.article = article;
    if (previewData == null) {
      throw new NullPointerException("Null previewData");
    }
    this.previewData = previewData;
  }

  @Override
  Article article() {
    return article;
  }

  @Override
  ContentItemPreviewData previewData() {
    return previewData;
  }

  @Override
  public String toString() {
    return "ToolbarViewData{"
        + "article=" + article + ", "
        + "previewData=" + previewData
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares against any ToolbarViewData through its accessors, so another implementation with
    // equal values also counts as equal.
    if (o instanceof ArticleViewFragment.ToolbarViewData) {
      ArticleViewFragment.ToolbarViewData that = (ArticleViewFragment.ToolbarViewData) o;
      return (this.article.equals(that.article()))
           && (this.previewData.equals(that.previewData()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Folds in each field hash. With hashes a and b the result is ((1*1000003)^a)*1000003^b, and
    // int overflow wraps silently.
    int h = 1;
    h *= 1000003;
    h ^= this.article.hashCode();
    h *= 1000003;
    h ^= this.previewData.hashCode();
    return h;
  }

}
