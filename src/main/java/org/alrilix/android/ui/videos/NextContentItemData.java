/*
 * Holds an immutable record of the next content item: its identity, preview data, user progress
 * level and availability flag. The generated AutoValue subclass supplies fields, equals, hashCode
 * and toString, and create builds instances after checking that the preview's topic path has a
 * tutorial-level id.
 */
package org.alrilix.android.ui.videos;

import com.google.auto.value.AutoValue;
import com.google.common.base.Preconditions;

import org.alrilix.core.progress.models.UserProgressLevel;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifiable;
import org.alrilix.core.topictree.models.ContentItemPreviewData;
import org.alrilix.core.topictree.models.TopicTreeHierarchyLevel;

@AutoValue
abstract class NextContentItemData {
    abstract ContentItemIdentifiable contentItem();
    abstract ContentItemPreviewData previewData();
    abstract UserProgressLevel progressLevel();
    abstract boolean isAvailable();

    static NextContentItemData create(
            ContentItemIdentifiable contentItemIdentifiable,
            ContentItemPreviewData previewData,
            UserProgressLevel progressLevel,
            boolean isAvailable) {
        // If the path has no tutorial id, this throws IllegalArgumentException with the path in
        // the message, before any instance exists.
        Preconditions.checkArgument(
                previewData.topicPath().hasIdForLevel(TopicTreeHierarchyLevel.TUTORIAL),
                "Invalid topicPath: " + previewData.topicPath());
        // AutoValue generates this constructor from the abstract accessors in declaration order,
        // so the arguments must follow that same order.
        return new AutoValue_NextContentItemData(
                contentItemIdentifiable,
                previewData,
                progressLevel,
                isAvailable);
    }
}
