/*
 * Immutable value holding a content item identifier and its topic path. Both values are rejected
 * when null at construction, so equals, hashCode and toString can dereference the fields without
 * checks. Equality accepts any AssignmentsModule.ContentItemData and compares through its
 * accessors, and hashCode mixes the two field hashes in the same order that equals compares them.
 */
package org.alrilix.android.reactnative;

import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.models.TopicPath;

final class AutoValue_AssignmentsModule_ContentItemData extends AssignmentsModule.ContentItemData {

  private final ContentItemIdentifier contentItemId;
  private final TopicPath topicPath;

  AutoValue_AssignmentsModule_ContentItemData(
      ContentItemIdentifier contentItemId,
      TopicPath topicPath) {
    if (contentItemId == null) {
      throw new NullPointerException("Null contentItemId");
    }
    this.contentItemId = contentItemId;
    if (topicPath == null) {
      throw new NullPointerException("Null topicPath");
    }
    this.topicPath = topicPath;
  }

  @Override
  public ContentItemIdentifier contentItemId() {
    return contentItemId;
  }

  @Override
  public TopicPath topicPath() {
    return topicPath;
  }

  @Override
  public String toString() {
    return "ContentItemData{"
        + "contentItemId=" + contentItemId + ", "
        + "topicPath=" + topicPath
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Matching on the abstract type rather than this class lets another subtype with equal
    // accessor values compare equal.
    if (o instanceof AssignmentsModule.ContentItemData) {
      AssignmentsModule.ContentItemData that = (AssignmentsModule.ContentItemData) o;
      return (this.contentItemId.equals(that.contentItemId()))
           && (this.topicPath.equals(that.topicPath()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field is folded in by multiplying by 1000003 and then XOR-ing its hash. Equal objects
    // therefore always get equal hashes, while swapping the values of the two fields usually
    // changes the result.
    int h = 1;
    h *= 1000003;
    h ^= this.contentItemId.hashCode();
    h *= 1000003;
    h ^= this.topicPath.hashCode();
    return h;
  }

}
