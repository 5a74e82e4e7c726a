/*
 * Excludes article content items from a tree while keeping topics and every other content item
 * kind. It holds no state, so one shared instance is exposed and the constructor is private.
 */
package org.alrilix.core.topictree.models.filters;

import org.alrilix.core.topictree.identifiers.ContentItemIdentifiable;
import org.alrilix.core.topictree.identifiers.ContentItemKind;

public final class RemoveArticlesContentItemFilter extends ContentItemFilter {
    public static final RemoveArticlesContentItemFilter INSTANCE = new RemoveArticlesContentItemFilter();

    private RemoveArticlesContentItemFilter() {
    }

    private boolean isArticle(ContentItemIdentifiable item) {
        return item.getIdentifier().itemKind() == ContentItemKind.ARTICLE;
    }

    @Override
    public boolean isContentItemSupported(ContentItemIdentifiable item) {
        return !isArticle(item);
    }
}
