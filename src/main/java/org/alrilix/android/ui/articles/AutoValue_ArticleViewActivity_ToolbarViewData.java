/*
 * Immutable pair of an Article and its ContentItemThumbnailData, used as toolbar data for the
 * article view, with equality based on both values. Both values are required to be non-null at
 * construction, so equals, hashCode and toString use them without null checks.
 */
package org.alrilix.android.ui.articles;

import org.alrilix.core.topictree.models.Article;
import org.alrilix.core.topictree.models.ContentItemThumbnailData;

final class AutoValue_ArticleViewActivity_ToolbarViewData extends ArticleViewActivity.ToolbarViewData {

  private final Article article;
  private final ContentItemThumbnailData thumbnailData;

  AutoValue_ArticleViewActivity_ToolbarViewData(
      Article article,
      ContentItemThumbnailData thumbnailData) {
    // Article is checked before thumbnailData, so if both are null the message names article.
    if (article == null) {
      throw new NullPointerException("Null article");
    }
    this.article = article;
    if (thumbnailData == null) {
      throw new NullPointerException("Null thumbnailData");
    }
    this.thumbnailData = thumbnailData;
  }

  @Override
  Article article() {
    return article;
  }

  @Override
  ContentItemThumbnailData thumbnailData() {
    return thumbnailData;
  }

  @Override
  public String toString() {
    return "ToolbarViewData{"
        + "article=" + article
        + ", thumbnailData=" + thumbnailData + "}";
  }

  @Override
  public boolean equals(Object o) {
    // Matches any ToolbarViewData, not only this class, by comparing accessor values; && binds
    // tighter than ||, so an identical reference returns true at once.
    return (o == this) || (o instanceof ArticleViewActivity.ToolbarViewData)
            && (article.equals(((ArticleViewActivity.ToolbarViewData) o).article()))
            && (thumbnailData.equals(((ArticleViewActivity.ToolbarViewData) o).thumbnailData()));
  }

  @Override
  public int hashCode() {
    // Worked order: h starts at 1, becomes 1000003 after the first multiply, is XORed with the
    // article hash, multiplied again (int overflow wraps), then XORed with the thumbnail hash.
    int h = 1;
    h *= 1000003;
    h = h ^ article.hashCode();
    h *= 1000003;
    h = h ^ thumbnailData.hashCode();
    return h;
  }

}
