package org.alrilix.core.storage;

import com.google.common.base.Optional;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableSet;

import java.util.Date;
import java.util.Set;

import okhttp3.HttpUrl;

import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.identifiers.KhanIdentifiers;
import org.alrilix.core.topictree.models.TopicPath;

/**
 * Converts entity fields into column values and back. Booleans and dates are stored as integers
 * (dates in Unix milliseconds), topic paths and identifier sets as serialized strings.
 */
public final class EntityTransformers {
    private EntityTransformers() {}

    public static Object fromBoolean(boolean value) {
        return value ? 1L : 0L;
    }

    /**
     * SQL NULL reads as false.
     */
    public static boolean toBoolean(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return value != null && ((Number) value).longValue() != 0;
    }

    public static Object fromDate(Date date) {
        return date.getTime();
    }

    public static Date toDate(Object value) {
        return new Date(((Number) value).longValue());
    }

    public static Object fromTopicPath(TopicPath topicPath) {
        return topicPath.toSerializedString();
    }

    public static TopicPath toTopicPath(Object value) {
        return TopicPath.fromSerializedString((String) value);
    }

    public static Object fromUrlOptional(Optional<HttpUrl> url) {
        return url.isPresent() ? url.get().toString() : null;
    }

    /**
     * Returns null for SQL NULL or a value that is not a valid http(s) URL.
     */
    public static HttpUrl toUrl(Object value) {
        return value == null ? null : HttpUrl.parse((String) value);
    }

    public static Object fromContentItemIdentifierList(Set<ContentItemIdentifier> identifiers) {
        return Strings.toSerializedParts(
                FluentIterable.from(identifiers).transform(KhanIdentifiers::convertIdentifierToKey).toList());
    }

    /**
     * SQL NULL and the empty string read as an empty set.
     */
    public static Set<ContentItemIdentifier> toContentItemIdentifierSet(Object value) {
        if (value == null || ((String) value).isEmpty()) {
            return ImmutableSet.of();
        }
        return FluentIterable.from(Strings.fromSerializedParts((String) value))
                .transform(KhanIdentifiers::convertKeyToContentIdentifier)
                .toSet();
    }
}
