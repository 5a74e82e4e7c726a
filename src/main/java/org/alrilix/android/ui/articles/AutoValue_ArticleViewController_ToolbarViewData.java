/*
 * Immutable pair of an article and its preview data. Both are checked for null in the constructor,
 * so later equals, hashCode and toString calls never meet a null field. The accessors are
 * package-private, so only code in this package reads the values. Equality accepts any
 * ArticleViewController.ToolbarViewData and compares through those accessors.
 */
package org.alrilix.android.ui.articles;

import org.alrilix.core.topictree.models.Article;
import org.alrilix.core.topictree.models.ContentItemPreviewData;

final class AutoValue_ArticleViewController_ToolbarViewData extends ArticleViewController.ToolbarViewData {

  private final Article article;
  private final ContentItemPreviewData previewData;

  AutoValue_ArticleViewController_ToolbarViewData(
      Article article,
      ContentItemPreviewData previewData) {
    // Checks run in parameter order, so when both arguments are null the exception message names
    // article.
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
    if (o instanceof ArticleViewController.ToolbarViewData) {
      ArticleViewController.ToolbarViewData that = (ArticleViewController.ToolbarViewData) o;
      return (this.article.equals(that.article()))
           && (this.previewData.equals(that.previewData()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Uses the same multiply-then-XOR mixing over article and previewData, keeping hashCode
    // consistent with equals.
    int h = 1;
    h *= 1000003;
    h ^= this.article.hashCode();
    h *= 1000003;
    h ^= this.previewData.hashCode();
    return h;
  }

}
