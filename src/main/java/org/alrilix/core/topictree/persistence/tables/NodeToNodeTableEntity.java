/*
 * Records one parent-to-child edge between stored nodes by their row ids, together with the
 * parent's subject identifier and domain when known. Two edges are equal when both row ids and the
 * subject identifier match, and the domain takes no part in equality.
 */
package org.alrilix.core.topictree.persistence.tables;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import org.alrilix.core.topictree.identifiers.TopicIdentifier;
import org.alrilix.core.topictree.models.Domain;

/**
 * Represents the connection between two NodeTableEntity entries to create the proper tree
 * structure.
 */
public final class NodeToNodeTableEntity {
    public final long parentRowId;
    public final long childRowId;
    public final Optional<TopicIdentifier> parentSubjectId;
    public final Optional<Domain> parentDomain;

    public NodeToNodeTableEntity(
            long parentRowId,
            long childRowId,
            Optional<TopicIdentifier> parentSubjectId,
            Optional<Domain> parentDomain) {
        this.parentRowId = parentRowId;
        this.childRowId = childRowId;
        // Both optionals must be non-null, so absence is always expressed as Optional.absent()
        // rather than null.
        this.parentSubjectId = Preconditions.checkNotNull(parentSubjectId);
        this.parentDomain = Preconditions.checkNotNull(parentDomain);
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .addValue(parentRowId + " => " + childRowId)
                .add("parentSubjectId", parentSubjectId)
                .add("parentDomain", parentDomain)
                .toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        NodeToNodeTableEntity that = (NodeToNodeTableEntity) o;

        return childRowId == that.childRowId &&
                parentRowId == that.parentRowId &&
                parentSubjectId.equals(that.parentSubjectId);
    }

    @Override
    public int hashCode() {
        // Hashes only the two row ids. This stays consistent with equals because edges that are
        // equal already share both ids. Edges that differ only in subject id land in the same
        // bucket.
        return Objects.hashCode(parentRowId, childRowId);
    }
}
