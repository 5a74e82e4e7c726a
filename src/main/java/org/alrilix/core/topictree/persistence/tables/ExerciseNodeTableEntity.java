/*
 * Holds a stored exercise node. It passes its row id, identifier and name unchanged to
 * NodeTableEntity and adds only the EXERCISE kind tag that readers use to tell node types apart.
 */
package org.alrilix.core.topictree.persistence.tables;

import org.alrilix.core.topictree.identifiers.KhanIdentifier;
import org.alrilix.core.topictree.persistence.ItemKind;

/**
 * Persisted representation of a {@link Exercise}.
 */
public final class ExerciseNodeTableEntity extends NodeTableEntity {
    public ExerciseNodeTableEntity(
            long rowId,
            KhanIdentifier identifier,
            String translatedName) {
        super(rowId, identifier, translatedName);
    }

    @Override
    public ItemKind getItemKind() {
        return ItemKind.EXERCISE;
    }
}
