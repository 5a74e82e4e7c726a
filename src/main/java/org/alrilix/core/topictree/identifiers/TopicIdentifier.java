/*
 * Topic identifier whose factory fixes the identifier type to TOPIC, and whose generic type and
 * content-id accessors map onto its own fields.
 */
package org.alrilix.core.topictree.identifiers;

import org.alrilix.core.storage.Strings;

/**
 * A structure identifying a topic.
 */
public abstract class TopicIdentifier extends KhanIdentifier {
    public static TopicIdentifier create(String topicId) {
        return new AutoValue_TopicIdentifier(Strings.checkNotEmpty(topicId), KhanIdentifier.Type.TOPIC);
    }

    @Override
    public Type getIdentifierType() {
        return identifierType();
    }

    @Override
    public String getContentIdentifier() {
        // Code that sees only a KhanIdentifier gets the topic id through this method.
        return topicId();
    }

    /**
     * The underlying {@code topicId}.
     */
    public abstract String topicId();

    abstract protected Type identifierType();
}
