package org.alrilix.core.topictree.models;

import com.google.common.base.Preconditions;

import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;

/**
 * Utility data class representing content item related data relevant when displaying a preview
 * of a node.
 */
public abstract class ContentItemPreviewData {
  public abstract ContentItemIdentifier contentItemId();
  public abstract TopicPath topicPath();

  /** The title of the parent topic. */
  public abstract String parentTopicTitle();

  public static ContentItemPreviewData create(
      ContentItemIdentifier contentItemId,
      TopicPath topicPath,
      String parentTopicTitle) {
    // Rejects paths without a tutorial-level id with IllegalArgumentException. A null topicPath
    // fails here with NullPointerException, before the constructor's own null checks run.
    Preconditions.checkArgument(
        topicPath.hasIdForLevel(TopicTreeHierarchyLevel.TUTORIAL),
        "Unexpectedly bare topicPath: '" + topicPath + "' for item" + contentItemId);

    return new AutoValue_ContentItemPreviewData(contentItemId, topicPath, parentTopicTitle);
  }
}
