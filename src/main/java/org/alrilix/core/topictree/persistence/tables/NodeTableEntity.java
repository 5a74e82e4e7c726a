/*
 * Holds the columns every stored node shares, which are row id, identifier and translated name,
 * and leaves each subclass to report its kind through getItemKind. Subclasses build their toString
 * by extending toStringHelper, so the shared fields always print first, followed by the subclass
 * fields.
 */
package org.alrilix.core.topictree.persistence.tables;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;

import org.alrilix.core.topictree.identifiers.KhanIdentifier;
import org.alrilix.core.topictree.persistence.ItemKind;

/**
 * Base class representation for the various persisted node models.
 *
 * <p>See {@link #getItemKind()} to discover the concrete type of the sub-class.
 */
public abstract class NodeTableEntity {
    public final long rowId;
    public final KhanIdentifier identifier;
    public final String translatedName;

    protected NodeTableEntity(
            long rowId,
            KhanIdentifier identifier,
            String translatedName) {
        this.rowId = rowId;
        // A null identifier or name fails here with NullPointerException, so subclasses and
        // readers can dereference both without checks. rowId is a primitive and is not range
        // checked.
        this.identifier = Preconditions.checkNotNull(identifier);
        this.translatedName = Preconditions.checkNotNull(translatedName);
    }

    @Override
    public String toString() {
        return toStringHelper().toString();
    }

    final MoreObjects.ToStringHelper toStringHelper() {
        return MoreObjects.toStringHelper(this)
                .add("rowId", rowId)
                .add("identifier", identifier)
                .add("translatedName", translatedName);
    }

    public abstract ItemKind getItemKind();
}
