/*
 * Value type for a content item's thumbnail: the item id, its domain, and the title and slug of
 * its parent topic. create is the factory, and AutoValue generates the implementing class.
 */
package org.alrilix.core.topictree.models;

import com.google.auto.value.AutoValue;

import org.alrilix.core.storage.Strings;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;

@AutoValue
public abstract class ContentItemThumbnailData {
    /**
     * The title and slug pass through Strings.checkNotEmpty before the generated constructor's
     * null checks run. The identifier and domain get only those null checks.
     */
    public static ContentItemThumbnailData create(
            final ContentItemIdentifier contentItemIdentifier,
            final Domain domain,
            final String parentTopicTitle,
            final String parentTopicSlug) {
        return new AutoValue_ContentItemThumbnailData(
                contentItemIdentifier,
                domain,
                Strings.checkNotEmpty(parentTopicTitle),
                Strings.checkNotEmpty(parentTopicSlug));
    }

    public abstract ContentItemIdentifier contentItemId();

    public abstract Domain domain();

    public abstract String parentTopicTitle();

    public abstract String parentTopicSlug();
}
