/*
 * Converts identifiers to and from string keys of the form prefix##id. The prefix is TOPIC for
 * topics, or the content item kind's enum name for content items. Reading a key splits it only at
 * the first separator, and the prefix then chooses which identifier type to build.
 */
package org.alrilix.core.topictree.identifiers;

import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;
import com.google.common.base.Splitter;

import java.util.List;

/**
 * Utility methods for dealing with arbitrary identifiers.
 */
public final class KhanIdentifiers {
    /**
     * limit(2) keeps everything after the first separator as the id. For example, "ARTICLE##a##b"
     * splits into "ARTICLE" and "a##b".
     */
    private static final Splitter SPLITTER = Splitter.on("##").limit(2);
    private static final Joiner JOINER = Joiner.on("##");

    public static String convertIdentifierToKey(KhanIdentifier identifier) {
        Preconditions.checkNotNull(identifier);
        switch (identifier.getIdentifierType()) {
            case TOPIC:
                TopicIdentifier topicIdentifier = (TopicIdentifier) identifier;
                return JOINER.join(KhanIdentifier.Type.TOPIC.name(), topicIdentifier.topicId());
            case CONTENT_ITEM:
                ContentItemIdentifier itemIdentifier = (ContentItemIdentifier) identifier;
                return JOINER.join(itemIdentifier.itemKind().name(), itemIdentifier.contentId());
            default:
                throw new IllegalArgumentException(
                        "Unknown identifier type: " + identifier.getIdentifierType());
        }
    }

    public static ContentItemIdentifier convertKeyToContentIdentifier(String key) {
        // If the key is a topic key, this cast throws ClassCastException.
        return (ContentItemIdentifier) convertKeyToIdentifier(key);
    }

    public static KhanIdentifier convertKeyToIdentifier(String key) {
        List<String> components = SPLITTER.splitToList(key);
        // A key without ## yields one component and fails here with IllegalStateException.
        Preconditions.checkState(components.size() >= 2, "Invalid identifier key: " + key);
        if (components.get(0).equals(KhanIdentifier.Type.TOPIC.name())) {
            return TopicIdentifier.create(components.get(1));
        }
        // Any prefix other than TOPIC must be a ContentItemKind name, or valueOf throws
        // IllegalArgumentException.
        return ContentItemIdentifier.create(ContentItemKind.valueOf(components.get(0)), components.get(1));
    }
}
