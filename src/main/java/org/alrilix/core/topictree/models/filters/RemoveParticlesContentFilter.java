package org.alrilix.core.topictree.models.filters;

import org.alrilix.core.topictree.identifiers.ContentItemIdentifiable;
import org.alrilix.core.topictree.identifiers.ContentItemKind;
import org.alrilix.core.topictree.models.Article;

/**
 * Filter that removes all particles.
 */
public final class RemoveParticlesContentFilter extends ContentItemFilter {

    /**
     * Singleton instance of this class.
     */
    public static final RemoveParticlesContentFilter INSTANCE = new RemoveParticlesContentFilter();

    private RemoveParticlesContentFilter() {
        // Private constructor to keep class singleton.
    }

    @Override
    protected boolean isContentItemSupported(ContentItemIdentifiable contentItem) {
        // Short-circuit || only evaluates the Article cast for ARTICLE-kind items. Non-articles
        // are always kept, and articles are kept only when their type is not a particle.
        return contentItem.getIdentifier().itemKind() != ContentItemKind.ARTICLE ||
                !((Article) contentItem).type().isParticle;
    }
}
