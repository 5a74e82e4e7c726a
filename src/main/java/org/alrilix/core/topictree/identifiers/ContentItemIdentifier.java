package org.alrilix.core.topictree.identifiers;

import org.alrilix.core.storage.Strings;

/**
 * A structure identifying a content item. The {@link ContentItemKind} provides
 * additional context about how to interpret the {@link #contentId()}.
 */
public abstract class ContentItemIdentifier extends KhanIdentifier {
    /**
     * itemKind must be non-null and contentId passes Strings.checkNotEmpty; the type is always
     * CONTENT_ITEM.
     */
    public static ContentItemIdentifier create(ContentItemKind itemKind, String contentId) {
        return new AutoValue_ContentItemIdentifier(
                itemKind,
                Strings.checkNotEmpty(contentId),
                KhanIdentifier.Type.CONTENT_ITEM);
    }

    /**
     * Public view of the protected identifierType, which only create sets.
     */
    @Override
    public Type getIdentifierType() {
        return identifierType();
    }

    @Override
    public String getContentIdentifier() {
        return contentId();
    }

    public abstract ContentItemKind itemKind();

    /**
     * The underlying contentId.
     */
    public abstract String contentId();

    abstract protected Type identifierType();
}
