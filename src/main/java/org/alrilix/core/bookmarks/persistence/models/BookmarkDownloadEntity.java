package org.alrilix.core.bookmarks.persistence.models;

import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.identifiers.ContentItemKind;

/**
 * Base for per-kind download entities. The kind is always derived from the identifier and cannot
 * be overridden.
 */
public abstract class BookmarkDownloadEntity {
    public abstract ContentItemIdentifier contentItemIdentifier();

    /**
     * The kind of the content item this download belongs to.
     */
    public final ContentItemKind getItemKind() {
        return contentItemIdentifier().itemKind();
    }
}
