/*
 * Builds the fixed, three-entry lists of tracking extras attached to a conversion when a content
 * item or a topic is viewed. Each list pairs ConversionExtras keys with values taken from the
 * given identifier, and the click referrer always comes first.
 */
package org.alrilix.core.util;

import com.google.common.collect.ImmutableList;

import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.identifiers.TopicIdentifier;
import org.alrilix.core.topictree.models.TopicTreeHierarchyLevel;
import org.alrilix.core.tracking.models.ConversionExtras;
import org.alrilix.core.tracking.models.ExtraValue;

public final class ConversionUtils {
    public static Iterable<ExtraValue> extrasForContentItemViewConversion(
            ContentItemIdentifier contentItemIdentifier,
            ConversionExtras.Referrer itemClickReferrer) {

        // The content kind is sent as the item kind's capitalized name string, not as the kind
        // itself.
        return ImmutableList.of(
                ConversionExtras.REFERRER.withValue(itemClickReferrer),
                ConversionExtras.CONTENT_ID.withValue(contentItemIdentifier.contentId()),
                ConversionExtras.CONTENT_KIND.withValue(contentItemIdentifier.itemKind().capitalizedName));
    }

    public static Iterable<ExtraValue> extrasForTopicViewConversion(
            TopicIdentifier topicIdentifier,
            TopicTreeHierarchyLevel hierarchyLevel,
            ConversionExtras.Referrer itemClickReferrer) {
        // The hierarchy level is recorded as its enum constant name in lower case. Guava's
        // immutable list rejects null elements.
        return ImmutableList.of(
                ConversionExtras.REFERRER.withValue(itemClickReferrer),
                ConversionExtras.TOPIC_ID.withValue(topicIdentifier.topicId()),
                ConversionExtras.TOPIC_TREE_HIERARCHY_LEVEL
                        .withValue(hierarchyLevel.name().toLowerCase()));
    }
}
