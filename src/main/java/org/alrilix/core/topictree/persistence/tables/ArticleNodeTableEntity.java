/*
 * Holds a stored article node. It passes its row id, identifier and name unchanged to
 * NodeTableEntity and adds only the ARTICLE kind tag that readers use to tell node types apart.
 */
package org.alrilix.core.topictree.persistence.tables;

import org.alrilix.core.topictree.identifiers.KhanIdentifier;
import org.alrilix.core.topictree.persistence.ItemKind;

/**
 * Persisted representation of an {@link org.alrilix.core.topictree.models.Article}.
 */
public final class ArticleNodeTableEntity extends NodeTableEntity {
    public ArticleNodeTableEntity(
            long rowId,
            KhanIdentifier identifier,
            String translatedName) {
        super(rowId, identifier, translatedName);
    }

    @Override
    public ItemKind getItemKind() {
        return ItemKind.ARTICLE;
    }
}
