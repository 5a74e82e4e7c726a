/*
 * Immutable pair of optional deep link values, a YouTube id and a content item with its parent
 * topic slugs, behind DeepLinkActivity.DeepLinkParameters' accessors. Both Optionals must
 * themselves be non-null; absence is expressed as Optional.absent(), never as null.
 */
package org.alrilix.android.ui;

import com.google.common.base.Optional;

final class AutoValue_DeepLinkActivity_DeepLinkParameters extends DeepLinkActivity.DeepLinkParameters {

  private final Optional<String> youtubeId;

  private final Optional<DeepLinkActivity.ContentItemAndParentTopicSlugs> slugs;

  AutoValue_DeepLinkActivity_DeepLinkParameters(
      Optional<String> youtubeId,
      Optional<DeepLinkActivity.ContentItemAndParentTopicSlugs> slugs) {
    if (youtubeId == null) {
      throw new NullPointerException("Null youtubeId");
    }
    this.youtubeId = youtubeId;
    if (slugs == null) {
      throw new NullPointerException("Null slugs");
    }
    this.slugs = slugs;
  }

  @Override
  Optional<String> youtubeId() {
    return youtubeId;
  }

  @Override
  Optional<DeepLinkActivity.ContentItemAndParentTopicSlugs> slugs() {
    return slugs;
  }

  @Override
  public String toString() {
    return "DeepLinkParameters{"
        + "youtubeId=" + youtubeId + ", "
        + "slugs=" + slugs
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Both Optionals are compared by value, so two absent ids are equal, and present slugs are
    // compared through ContentItemAndParentTopicSlugs.equals.
    if (o instanceof DeepLinkActivity.DeepLinkParameters) {
      DeepLinkActivity.DeepLinkParameters that = (DeepLinkActivity.DeepLinkParameters) o;
      return (this.youtubeId.equals(that.youtubeId()))
           && (this.slugs.equals(that.slugs()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= youtubeId.hashCode();
    h *= 1000003;
    h ^= slugs.hashCode();
    return h;
  }

}
