/*
 * Immutable bundle of the values a video about page is built from. It holds the topic path and
 * title; the video title, id and optional description; a navigation strategy; a tutorial with a
 * progress summary; an optional set of downloaded content item ids; and an optional selection
 * handler for tutorial items. The constructor checks each of the ten arguments for null in
 * declaration order and throws NullPointerException naming the first one missing. Because no field
 * can be null, equals, hashCode and toString use the fields directly, and equality covers all ten.
 */
package org.alrilix.android.ui.videos;

import com.google.common.base.Optional;

import java.util.Set;

import org.alrilix.android.ui.NavigationStrategy;
import org.alrilix.android.ui.library.ElementSelectionHandler;
import org.alrilix.core.progress.models.UserProgressSummary;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifiable;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.identifiers.KhanIdentifier;
import org.alrilix.core.topictree.models.TopicPath;
import org.alrilix.core.topictree.models.Tutorial;

final class AutoValue_VideoAboutPage_VideoAboutData extends VideoAboutPage.VideoAboutData {

  private final TopicPath topicPath;
  private final String topicTitle;
  private final String videoTitle;
  private final ContentItemIdentifier videoContentItemId;
  /**
   * A missing description is represented by an absent Optional, never by null; passing null itself
   * fails in the constructor.
   */
  private final Optional<String> videoDescription;
  private final NavigationStrategy navigationStrategy;
  private final Tutorial tutorial;
  private final UserProgressSummary userProgressSummary;
  /**
   * When present, equality depends on the contained Set's own equals.
   */
  private final Optional<Set<KhanIdentifier>> downloadedContentItemIds;
  /**
   * Compared through the wrapped handler's equals, which means identity for a handler class that
   * does not override it.
   */
  private final Optional<ElementSelectionHandler<ContentItemIdentifiable>>
      tutorialContentItemSelectionHandler;

  AutoValue_VideoAboutPage_VideoAboutData(
      TopicPath topicPath,
      String topicTitle,
      String videoTitle,
      ContentItemIdentifier videoContentItemId,
      Optional<String> videoDescription,
      NavigationStrategy navigationStrategy,
      Tutorial tutorial,
      UserProgressSummary userProgressSummary,
      Optional<Set<KhanIdentifier>> downloadedContentItemIds,
      Optional<ElementSelectionHandler<ContentItemIdentifiable>>
          tutorialContentItemSelectionHandler) {
    // Checks run in argument order, so when several arguments are null the message names the
    // earliest; null topicTitle together with null tutorial reports topicTitle.
    if (topicPath == null) {
      throw new NullPointerException("Null topicPath");
    }
    this.topicPath = topicPath;
    if (topicTitle == null) {
      throw new NullPointerException("Null topicTitle");
    }
    this.topicTitle = topicTitle;
    if (videoTitle == null) {
      throw new NullPointerException("Null videoTitle");
    }
    this.videoTitle = videoTitle;
    if (videoContentItemId == null) {
      throw new NullPointerException("Null videoContentItemId");
    }
    this.videoContentItemId = videoContentItemId;
    if (videoDescription == null) {
      throw new NullPointerException("Null videoDescription");
    }
    this.videoDescription = videoDescription;
    if (navigationStrategy == null) {
      throw new NullPointerException("Null navigationStrategy");
    }
    this.navigationStrategy = navigationStrategy;
    if (tutorial == null) {
      throw new NullPointerException("Null tutorial");
    }
    this.tutorial = tutorial;
    if (userProgressSummary == null) {
      throw new NullPointerException("Null userProgressSummary");
    }
    this.userProgressSummary = userProgressSummary;
    if (downloadedContentItemIds == null) {
      throw new NullPointerException("Null downloadedContentItemIds");
    }
    this.downloadedContentItemIds = downloadedContentItemIds;
    if (tutorialContentItemSelectionHandler == null) {
      throw new NullPointerException("Null tutorialContentItemSelectionHandler");
    }
    this.tutorialContentItemSelectionHandler = tutorialContentItemSelectionHandler;
  }

  /**
   * Each accessor returns the stored reference itself, so a mutable Set inside
   * downloadedContentItemIds is shared with the caller.
   */
  @Override
  public TopicPath topicPath() {
    return topicPath;
  }

  @Override
  public String topicTitle() {
    return topicTitle;
  }

  @Override
  public String videoTitle() {
    return videoTitle;
  }

  @Override
  public ContentItemIdentifier videoContentItemId() {
    return videoContentItemId;
  }

  @Override
  public Optional<String> videoDescription() {
    return videoDescription;
  }

  @Override
  public NavigationStrategy navigationStrategy() {
    return navigationStrategy;
  }

  @Override
  public Tutorial tutorial() {
    return tutorial;
  }

  @Override
  public UserProgressSummary userProgressSummary() {
    return userProgressSummary;
  }

  @Override
  public Optional<Set<KhanIdentifier>> downloadedContentItemIds() {
    return downloadedContentItemIds;
  }

  @Override
  public Optional<ElementSelectionHandler<ContentItemIdentifiable>>
      tutorialContentItemSelectionHandler() {
    return tutorialContentItemSelectionHandler;
  }

  @Override
  public String toString() {
    // Prints every field, with the Optionals shown in Guava Optional's own string form.
    return "VideoAboutData{"
        + "topicPath=" + topicPath
        + ", topicTitle=" + topicTitle
        + ", videoTitle=" + videoTitle
        + ", videoContentItemId=" + videoContentItemId
        + ", videoDescription=" + videoDescription
        + ", navigationStrategy=" + navigationStrategy
        + ", tutorial=" + tutorial
        + ", userProgressSummary=" + userProgressSummary
        + ", downloadedContentItemIds=" + downloadedContentItemIds
        + ", tutorialContentItemSelectionHandler=" + tutorialContentItemSelectionHandler
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any VideoAboutData implementation and compares field by field through the other
    // object's accessors, stopping at the first mismatch.
    if (o instanceof VideoAboutPage.VideoAboutData) {
      VideoAboutPage.VideoAboutData that = (VideoAboutPage.VideoAboutData) o;
      return (this.topicPath.equals(that.topicPath()))
          && (this.topicTitle.equals(that.topicTitle()))
          && (this.videoTitle.equals(that.videoTitle()))
          && (this.videoContentItemId.equals(that.videoContentItemId()))
          && (this.videoDescription.equals(that.videoDescription()))
          && (this.navigationStrategy.equals(that.navigationStrategy()))
          && (this.tutorial.equals(that.tutorial()))
          && (this.userProgressSummary.equals(that.userProgressSummary()))
          && (this.downloadedContentItemIds.equals(that.downloadedContentItemIds()))
          && (this.tutorialContentItemSelectionHandler.equals(
              that.tutorialContentItemSelectionHandler()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Folds the ten field hashes in the order equals compares them, multiplying by 1000003 before
    // each XOR and letting int overflow wrap, so equal objects share a hash.
    int h = 1;
    h *= 1000003;
    h ^= this.topicPath.hashCode();
    h *= 1000003;
    h ^= this.topicTitle.hashCode();
    h *= 1000003;
    h ^= this.videoTitle.hashCode();
    h *= 1000003;
    h ^= this.videoContentItemId.hashCode();
    h *= 1000003;
    h ^= this.videoDescription.hashCode();
    h *= 1000003;
    h ^= this.navigationStrategy.hashCode();
    h *= 1000003;
    h ^= this.tutorial.hashCode();
    h *= 1000003;
    h ^= this.userProgressSummary.hashCode();
    h *= 1000003;
    h ^= this.downloadedContentItemIds.hashCode();
    h *= 1000003;
    h ^= this.tutorialContentItemSelectionHandler.hashCode();
    return h;
  }

}
