/*
 * Immutable value for one featured item: a content id, a map from device size and density to image
 * URL, and an optional title and subtitle. The constructor throws NullPointerException on any null
 * argument and stores the map as given; FeaturedContent.create supplies an ImmutableMap copy.
 * equals and hashCode take in all four fields, so two items differ if any image URL differs.
 */
package org.alrilix.core.featuredcontent;

import com.google.common.base.Optional;

import java.util.Map;

import okhttp3.HttpUrl;

import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.util.DeviceSizeInfo;

final class AutoValue_FeaturedContent extends FeaturedContent {
  private final ContentItemIdentifier contentItemId;
  private final Map<DeviceSizeInfo, HttpUrl> deviceImageUrls;
  private final Optional<String> title;
  private final Optional<String> subtitle;

  AutoValue_FeaturedContent(
      ContentItemIdentifier contentItemId,
      Map<DeviceSizeInfo, HttpUrl> deviceImageUrls,
      Optional<String> title,
      Optional<String> subtitle) {
    if (contentItemId == null) {
      throw new NullPointerException("Null contentItemId");
    }
    this.contentItemId = contentItemId;
    if (deviceImageUrls == null) {
      throw new NullPointerException("Null deviceImageUrls");
    }
    this.deviceImageUrls = deviceImageUrls;
    if (title == null) {
      throw new NullPointerException("Null title");
    }
    this.title = title;
    if (subtitle == null) {
      throw new NullPointerException("Null subtitle");
    }
    this.subtitle = subtitle;
  }

  @Override
  public ContentItemIdentifier contentItemId() {
    return contentItemId;
  }

  @Override
  public Map<DeviceSizeInfo, HttpUrl> deviceImageUrls() {
    return deviceImageUrls;
  }

  @Override
  public Optional<String> title() {
    return title;
  }

  @Override
  public Optional<String> subtitle() {
    return subtitle;
  }

  @Override
  public String toString() {
    return "FeaturedContent{"
        + "contentItemId=" + contentItemId + ", "
        + "deviceImageUrls=" + deviceImageUrls + ", "
        + "title=" + title + ", "
        + "subtitle=" + subtitle
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof FeaturedContent) {
      FeaturedContent that = (FeaturedContent) o;
      return (this.contentItemId.equals(that.contentItemId()))
           && (this.deviceImageUrls.equals(that.deviceImageUrls()))
           && (this.title.equals(that.title()))
           && (this.subtitle.equals(that.subtitle()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Folds the four field hashes in declaration order with multiply-by-1000003 and XOR. The map
    // contributes its entry-based hash, which stays consistent with map equals.
    int h = 1;
    h *= 1000003;
    h ^= contentItemId.hashCode();
    h *= 1000003;
    h ^= deviceImageUrls.hashCode();
    h *= 1000003;
    h ^= title.hashCode();
    h *= 1000003;
    h ^= subtitle.hashCode();
    return h;
  }
}
