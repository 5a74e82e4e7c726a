/*
 * Holds a content item together with the topic path it is shown under, as an immutable value. Both
 * parts must be non-null. Equality, hashing and the string form are all built from those two
 * parts.
 */
package org.alrilix.android.ui.library;

import org.alrilix.core.topictree.identifiers.ContentItemIdentifiable;
import org.alrilix.core.topictree.models.TopicPath;

final class AutoValue_ContextualizedContentItemIdentifiable extends ContextualizedContentItemIdentifiable {

    private final ContentItemIdentifiable contentItem;
    private final TopicPath topicPath;

    AutoValue_ContextualizedContentItemIdentifiable(
            ContentItemIdentifiable contentItem,
            TopicPath topicPath) {
        // Nulls are rejected here, so equals and hashCode can call methods on both fields without
        // null guards.
        if (contentItem == null) {
            throw new NullPointerException("Null contentItem");
        }
        this.contentItem = contentItem;
        if (topicPath == null) {
            throw new NullPointerException("Null topicPath");
        }
        this.topicPath = topicPath;
    }

    @Override
    ContentItemIdentifiable contentItem() {
        return contentItem;
    }

    @Override
    public TopicPath topicPath() {
        return topicPath;
    }

    @Override
    public String toString() {
        return "ContextualizedContentItemIdentifiable{"
                + "contentItem=" + contentItem
                + ", topicPath=" + topicPath
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof ContextualizedContentItemIdentifiable) {
            ContextualizedContentItemIdentifiable that = (ContextualizedContentItemIdentifiable) o;
            // Reads the other object's parts through its accessors, so an instance of any
            // ContextualizedContentItemIdentifiable type with equal parts counts as equal.
            return (this.contentItem.equals(that.contentItem()))
                    && (this.topicPath.equals(that.topicPath()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Mixes the two hashes with the odd multiplier 1000003. The order matters: swapping the
        // two hashes usually gives a different result.
        int h = 1;
        h *= 1000003;
        h ^= this.contentItem.hashCode();
        h *= 1000003;
        h ^= this.topicPath.hashCode();
        return h;
    }

}
