/*
 * Immutable value holding what a video screen is opened with: content item id, YouTube id, MP4
 * URL, title, domain and duration in seconds. The constructor rejects every null reference field,
 * which lets the accessors, equals and hashCode use the fields without null checks. Two values are
 * equal when all six parts match, and equal values give equal hashes.
 */
package org.alrilix.android.ui.videos;

import com.squareup.okhttp.HttpUrl;

import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.models.Domain;

final class AutoValue_VideoController_IntentParameters extends VideoController.IntentParameters {
  private final ContentItemIdentifier contentItemId;
  private final String youTubeId;
  private final HttpUrl mp4Url;
  private final String title;
  private final Domain domain;
  private final long videoDurationSecs;

  AutoValue_VideoController_IntentParameters(
      ContentItemIdentifier contentItemId,
      String youTubeId,
      HttpUrl mp4Url,
      String title,
      Domain domain,
      long videoDurationSecs) {
    // Checks run in field order, so when several arguments are null the message names the first
    // one, e.g. contentItemId.
    if (contentItemId == null) {
      throw new NullPointerException("Null contentItemId");
    }
    this.contentItemId = contentItemId;
    if (youTubeId == null) {
      throw new NullPointerException("Null youTubeId");
    }
    this.youTubeId = youTubeId;
    if (mp4Url == null) {
      throw new NullPointerException("Null mp4Url");
    }
    this.mp4Url = mp4Url;
    if (title == null) {
      throw new NullPointerException("Null title");
    }
    this.title = title;
    if (domain == null) {
      throw new NullPointerException("Null domain");
    }
    this.domain = domain;
    // A primitive, so it needs no check; zero or negative durations are stored as given.
    this.videoDurationSecs = videoDurationSecs;
  }

  @Override
  public ContentItemIdentifier contentItemId() {
    return contentItemId;
  }

  @Override
  public String youTubeId() {
    return youTubeId;
  }

  @Override
  public HttpUrl mp4Url() {
    return mp4Url;
  }

  @Override
  public String title() {
    return title;
  }

  @Override
  public Domain domain() {
    return domain;
  }

  @Override
  public long videoDurationSecs() {
    return videoDurationSecs;
  }

  @Override
  public String toString() {
    return "IntentParameters{"
        + "contentItemId=" + contentItemId
        + ", youTubeId=" + youTubeId
        + ", mp4Url=" + mp4Url
        + ", title=" + title
        + ", domain=" + domain
        + ", videoDurationSecs=" + videoDurationSecs
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any IntentParameters implementation can compare equal, since the other side is read through
    // its accessors.
    if (o instanceof VideoController.IntentParameters) {
      VideoController.IntentParameters that = (VideoController.IntentParameters) o;
      return (this.contentItemId.equals(that.contentItemId()))
          && (this.youTubeId.equals(that.youTubeId()))
          && (this.mp4Url.equals(that.mp4Url()))
          && (this.title.equals(that.title()))
          && (this.domain.equals(that.domain()))
          && (this.videoDurationSecs == that.videoDurationSecs());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each step multiplies the running value by the same constant and XORs in the next field, so
    // the order of fields changes the result.
    int h = 1;
    h *= 1000003;
    h ^= contentItemId.hashCode();
    h *= 1000003;
    h ^= youTubeId.hashCode();
    h *= 1000003;
    h ^= mp4Url.hashCode();
    h *= 1000003;
    h ^= title.hashCode();
    h *= 1000003;
    h ^= domain.hashCode();
    h *= 1000003;
    // The long is folded into an int by XOR of its two halves: 90 seconds gives 0 ^ 90 = 90.
    h ^= (int) ((videoDurationSecs >>> 32) ^ videoDurationSecs);
    return h;
  }

}
