/*
 * Wraps a single content item identifier taken from a search response; create passes it to the
 * implementing class, which rejects null with NullPointerException.
 */
package org.alrilix.core.search.models;

import com.google.auto.value.AutoValue;

import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;

@AutoValue
public abstract class ContentApiSearchResult {
    public abstract ContentItemIdentifier contentItemId();

    public static ContentApiSearchResult create(ContentItemIdentifier contentItemId) {
        return new AutoValue_ContentApiSearchResult(contentItemId);
    }
}
