/*
 * Holds node entities together with the node-to-node relationships between them, and is built
 * through create.
 */
package org.alrilix.core.topictree.persistence;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import java.util.List;
import java.util.Set;

import org.alrilix.core.topictree.persistence.tables.NodeTableEntity;
import org.alrilix.core.topictree.persistence.tables.NodeToNodeTableEntity;

public abstract class NodeTree {

    public static NodeTree create(
            List<NodeTableEntity> nodes,
            Set<NodeToNodeTableEntity> relationships) {
        // Copies both inputs into Guava immutable collections, so later changes to the caller's
        // list or set don't reach the tree; copyOf rejects null elements, and ImmutableSet drops
        // duplicate relationships.
        return new AutoValue_NodeTree(
                ImmutableList.copyOf(nodes),
                ImmutableSet.copyOf(relationships));
    }

    public abstract List<NodeTableEntity> nodes();

    public abstract Set<NodeToNodeTableEntity> relationships();
}
