/*
 * Immutable value class behind ArticleDataWithDomain: the constructor rejects null fields with
 * NullPointerException, and equals, hashCode and toString are all based on both fields.
 */
package org.alrilix.android.ui.articles;

import com.google.common.base.Optional;

import org.alrilix.core.articleviewer.models.ArticleData;
import org.alrilix.core.topictree.identifiers.TopicIdentifier;

final class AutoValue_ArticleWebViewController_ArticleDataWithDomain extends ArticleWebViewController.ArticleDataWithDomain {

  private final ArticleData articleData;
  private final Optional<TopicIdentifier> domainId;

  AutoValue_ArticleWebViewController_ArticleDataWithDomain(
      ArticleData articleData,
      Optional<TopicIdentifier> domainId) {
    // Fields are checked in order, so when both are null the message names articleData.
    if (articleData == null) {
      throw new NullPointerException("Null articleData");
    }
    this.articleData = articleData;
    if (domainId == null) {
      throw new NullPointerException("Null domainId");
    }
    this.domainId = domainId;
  }

  @Override
  ArticleData articleData() {
    return articleData;
  }

  @Override
  Optional<TopicIdentifier> domainId() {
    return domainId;
  }

  @Override
  public String toString() {
    return "ArticleDataWithDomain{"
        + "articleData=" + articleData + ", "
        + "domainId=" + domainId
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any ArticleDataWithDomain compares equal through its accessors, not only this concrete
    // class.
    if (o instanceof ArticleWebViewController.ArticleDataWithDomain) {
      ArticleWebViewController.ArticleDataWithDomain that = (ArticleWebViewController.ArticleDataWithDomain) o;
      return (this.articleData.equals(that.articleData()))
          && (this.domainId.equals(that.domainId()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Example: h = 1 * 1000003, XOR the article hash, times 1000003 again, XOR the domain hash;
    // int overflow simply wraps.
    int h = 1;
    h *= 1000003;
    h ^= articleData.hashCode();
    h *= 1000003;
    h ^= domainId.hashCode();
    return h;
  }

}
