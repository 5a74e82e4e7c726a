/*
 * Immutable value holding what the video subtitles view shows: two flags, optional subtitles and
 * next item, a navigation handler, the topic path and titles, an optional description and a
 * navigation strategy. The constructor rejects null for every reference field, so the accessors,
 * equals and hashCode can dereference fields without checks. Equality accepts any
 * VideoSubtitleData with equal values, read through its accessors, and hashCode mixes the same ten
 * fields in the same order, so equal objects hash alike.
 */
package org.alrilix.android.ui.videos;

import com.google.common.base.Optional;

import org.alrilix.android.ui.NavigationStrategy;
import org.alrilix.core.topictree.models.TopicPath;
import org.alrilix.core.videoplayer.models.VideoSubtitleSequence;

final class AutoValue_VideoSubtitlesView_VideoSubtitleData extends VideoSubtitlesView.VideoSubtitleData {

  private final boolean isVideoLoaded;
  private final boolean isInteractable;
  /**
   * Absence of subtitles is expressed as an absent Optional; null is refused by the constructor.
   */
  private final Optional<VideoSubtitleSequence> loadedSubtitles;
  private final Optional<NextContentItemData> nextContentItem;
  private final VideoPlayerControllerView.NavigationHandler navigationHandler;
  private final TopicPath topicPath;
  private final String topicTitle;
  private final String title;
  /**
   * Same rule as the other Optional fields: callers pass an absent Optional, never null, when
   * there is no description.
   */
  private final Optional<String> description;
  private final NavigationStrategy navigationStrategy;

  AutoValue_VideoSubtitlesView_VideoSubtitleData(
      boolean isVideoLoaded,
      boolean isInteractable,
      Optional<VideoSubtitleSequence> loadedSubtitles,
      Optional<NextContentItemData> nextContentItem,
      VideoPlayerControllerView.NavigationHandler navigationHandler,
      TopicPath topicPath,
      String topicTitle,
      String title,
      Optional<String> description,
      NavigationStrategy navigationStrategy) {
    this.isVideoLoaded = isVideoLoaded;
    this.isInteractable = isInteractable;
    // Each check throws NullPointerException naming the field, so the first null argument in
    // declaration order is the one reported; the two booleans need no check.
    if (loadedSubtitles == null) {
      throw new NullPointerException("Null loadedSubtitles");
    }
    this.loadedSubtitles = loadedSubtitles;
    if (nextContentItem == null) {
      throw new NullPointerException("Null nextContentItem");
    }
    this.nextContentItem = nextContentItem;
    if (navigationHandler == null) {
      throw new NullPointerException("Null navigationHandler");
    }
    this.navigationHandler = navigationHandler;
    if (topicPath == null) {
      throw new NullPointerException("Null topicPath");
    }
    this.topicPath = topicPath;
    if (topicTitle == null) {
      throw new NullPointerException("Null topicTitle");
    }
    this.topicTitle = topicTitle;
    if (title == null) {
      throw new NullPointerException("Null title");
    }
    this.title = title;
    if (description == null) {
      throw new NullPointerException("Null description");
    }
    this.description = description;
    if (navigationStrategy == null) {
      throw new NullPointerException("Null navigationStrategy");
    }
    this.navigationStrategy = navigationStrategy;
  }

  @Override
  boolean isVideoLoaded() {
    return isVideoLoaded;
  }

  @Override
  boolean isInteractable() {
    return isInteractable;
  }

  @Override
  Optional<VideoSubtitleSequence> loadedSubtitles() {
    return loadedSubtitles;
  }

  @Override
  Optional<NextContentItemData> nextContentItem() {
    return nextContentItem;
  }

  @Override
  VideoPlayerControllerView.NavigationHandler navigationHandler() {
    return navigationHandler;
  }

  @Override
  TopicPath topicPath() {
    return topicPath;
  }

  @Override
  String topicTitle() {
    return topicTitle;
  }

  @Override
  String title() {
    return title;
  }

  @Override
  Optional<String> description() {
    return description;
  }

  @Override
  NavigationStrategy navigationStrategy() {
    return navigationStrategy;
  }

  @Override
  public String toString() {
    // Lists all ten fields in declaration order; Optional fields print their own representation,
    // so absent and present values stay distinguishable.
    return "VideoSubtitleData{"
        + "isVideoLoaded=" + isVideoLoaded + ", "
        + "isInteractable=" + isInteractable + ", "
        + "loadedSubtitles=" + loadedSubtitles + ", "
        + "nextContentItem=" + nextContentItem + ", "
        + "navigationHandler=" + navigationHandler + ", "
        + "topicPath=" + topicPath + ", "
        + "topicTitle=" + topicTitle + ", "
        + "title=" + title + ", "
        + "description=" + description + ", "
        + "navigationStrategy=" + navigationStrategy
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // The test is against the abstract type and compares through accessors, so an instance equals
    // any other VideoSubtitleData subclass carrying the same values, not only this class.
    if (o instanceof VideoSubtitlesView.VideoSubtitleData) {
      VideoSubtitlesView.VideoSubtitleData that = (VideoSubtitlesView.VideoSubtitleData) o;
      // Booleans compare by value and every reference field by equals, which is safe because none
      // can be null.
      return (this.isVideoLoaded == that.isVideoLoaded())
           && (this.isInteractable == that.isInteractable())
           && (this.loadedSubtitles.equals(that.loadedSubtitles()))
           && (this.nextContentItem.equals(that.nextContentItem()))
           && (this.navigationHandler.equals(that.navigationHandler()))
           && (this.topicPath.equals(that.topicPath()))
           && (this.topicTitle.equals(that.topicTitle()))
           && (this.title.equals(that.title()))
           && (this.description.equals(that.description()))
           && (this.navigationStrategy.equals(that.navigationStrategy()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starting from 1, each step multiplies by 1000003 and XORs one field's hash; int overflow
    // simply wraps. For isVideoLoaded true: 1 * 1000003 = 1000003, then 1000003 ^ 1231 = 1001100
    // before the next multiply.
    int h = 1;
    h *= 1000003;
    // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
    h ^= isVideoLoaded ? 1231 : 1237;
    h *= 1000003;
    h ^= isInteractable ? 1231 : 1237;
    h *= 1000003;
    h ^= loadedSubtitles.hashCode();
    h *= 1000003;
    h ^= nextContentItem.hashCode();
    h *= 1000003;
    h ^= navigationHandler.hashCode();
    h *= 1000003;
    h ^= topicPath.hashCode();
    h *= 1000003;
    h ^= topicTitle.hashCode();
    h *= 1000003;
    h ^= title.hashCode();
    h *= 1000003;
    h ^= description.hashCode();
    h *= 1000003;
    h ^= navigationStrategy.hashCode();
    return h;
  }

}
