package org.alrilix.core.topictree.persistence;

import java.io.Closeable;
import java.util.Map;
import java.util.Set;

import org.alrilix.core.topictree.identifiers.ContentItemIdentifiable;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;

public interface ContentDatabase extends Closeable {
    /**
     * Batch lookup of content items keyed by identifier. The database is Closeable, so callers
     * must close it.
     */
    Map<ContentItemIdentifier, ? extends ContentItemIdentifiable> fetchContentItems(
        Set<ContentItemIdentifier> ids);
}
