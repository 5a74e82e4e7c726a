/*
 * Immutable value for one bookmarked topic: the topic with its downloadable children, its topic
 * path, its parent's title and the bookmark. All four are required. The fields drive equals,
 * hashCode and toString, so two instances built from equal parts behave as the same key in sets
 * and maps.
 */
package org.alrilix.core.bookmarks;

import org.alrilix.core.topictree.models.TopicPath;
import org.alrilix.core.topictree.models.TopicWithDownloadableChildren;

final class AutoValue_BookmarkedTopic extends BookmarkedTopic {

  private final TopicWithDownloadableChildren topicWithDownloadableChildren;
  private final TopicPath topicPath;
  private final String parentTitle;
  private final Bookmark bookmark;

  AutoValue_BookmarkedTopic(
      TopicWithDownloadableChildren topicWithDownloadableChildren,
      TopicPath topicPath,
      String parentTitle,
      Bookmark bookmark) {
    // Each argument is checked in parameter order. The first null throws a NullPointerException
    // naming that field, so a null topicPath is reported even if later arguments are also null.
    if (topicWithDownloadableChildren == null) {
      throw new NullPointerException("Null topicWithDownloadableChildren");
    }
    this.topicWithDownloadableChildren = topicWithDownloadableChildren;
    if (topicPath == null) {
      throw new NullPointerException("Null topicPath");
    }
    this.topicPath = topicPath;
    if (parentTitle == null) {
      throw new NullPointerException("Null parentTitle");
    }
    this.parentTitle = parentTitle;
    if (bookmark == null) {
      throw new NullPointerException("Null bookmark");
    }
    this.bookmark = bookmark;
  }

  @Override
  public TopicWithDownloadableChildren topicWithDownloadableChildren() {
    return topicWithDownloadableChildren;
  }

  @Override
  public TopicPath topicPath() {
    return topicPath;
  }

  @Override
  public String parentTitle() {
    return parentTitle;
  }

  @Override
  public Bookmark bookmark() {
    return bookmark;
  }

  @Override
  public String toString() {
    return "BookmarkedTopic{"
        + "topicWithDownloadableChildren=" + topicWithDownloadableChildren
        + ", topicPath=" + topicPath
        + ", parentTitle=" + parentTitle
        + ", bookmark=" + bookmark
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any BookmarkedTopic and reads the other side through its accessors. All four parts
    // must be equal, checked left to right and stopping at the first mismatch.
    if (o instanceof BookmarkedTopic) {
      BookmarkedTopic that = (BookmarkedTopic) o;
      return (this.topicWithDownloadableChildren.equals(that.topicWithDownloadableChildren()))
           && (this.topicPath.equals(that.topicPath()))
           && (this.parentTitle.equals(that.parentTitle()))
           && (this.bookmark.equals(that.bookmark()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // For example, with field hashes a, b, c and d, the result is ((((1·1000003 ^ a)·1000003 ^
    // b)·1000003 ^ c)·1000003 ^ d), with int overflow wrapping.
    int h = 1;
    h *= 1000003;
    h ^= this.topicWithDownloadableChildren.hashCode();
    h *= 1000003;
    h ^= this.topicPath.hashCode();
    h *= 1000003;
    h ^= this.parentTitle.hashCode();
    h *= 1000003;
    h ^= this.bookmark.hashCode();
    return h;
  }

}
