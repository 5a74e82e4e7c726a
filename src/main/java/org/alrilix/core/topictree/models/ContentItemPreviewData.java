/*
 * Preview data for a content item, converted to and from a flat JSON object with four string
 * properties: contentKind, contentId, topicPath and parentTopicTitle. fromJsonElement reads the
 * same keys that toJsonElement writes. Both it and direct callers go through create, so restored
 * values get the same topic path check as new ones.
 */
package org.alrilix.core.topictree.models;

import com.google.common.base.Preconditions;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.identifiers.ContentItemKind;

/**
 * Utility data class representing content item related data relevant when displaying a preview
 * of a node.
 */
public abstract class ContentItemPreviewData {
  public abstract ContentItemIdentifier contentItemId();
  public abstract TopicPath topicPath();

  /** The title of the parent topic. */
  public abstract String parentTopicTitle();

  /**
   * Reads what {@link #toJsonElement()} writes.
   */
  public static ContentItemPreviewData fromJsonElement(JsonElement json)
      throws ContentItemKind.InvalidNameException {
    // This throws if the element is not an object, and a missing key makes get return null, so the
    // following getAsString fails.
    JsonObject object = json.getAsJsonObject();
    return create(
        ContentItemIdentifier.create(
            ContentItemKind.fromCapitalizedName(object.get("contentKind").getAsString()),
            object.get("contentId").getAsString()),
        TopicPath.fromSerializedString(object.get("topicPath").getAsString()),
        object.get("parentTopicTitle").getAsString());
  }

  public JsonElement toJsonElement() {
    JsonObject json = new JsonObject();
    // The kind is written by its capitalized name, the form that fromCapitalizedName reads back.
    json.addProperty("contentKind", contentItemId().itemKind().capitalizedName);
    json.addProperty("contentId", contentItemId().contentId());
    json.addProperty("topicPath", topicPath().toSerializedString());
    json.addProperty("parentTopicTitle", parentTopicTitle());
    return json;
  }

  public static ContentItemPreviewData create(
      ContentItemIdentifier contentItemId,
      TopicPath topicPath,
      String parentTopicTitle) {
    // The path must carry an id at the tutorial level, otherwise IllegalArgumentException is
    // thrown. The message is built even when the check passes.
    Preconditions.checkArgument(
        topicPath.hasIdForLevel(TopicTreeHierarchyLevel.TUTORIAL),
        "Unexpectedly bare topicPath: '" + topicPath + "' for item" + contentItemId);

    return new AutoValue_ContentItemPreviewData(contentItemId, topicPath, parentTopicTitle);
  }
}
