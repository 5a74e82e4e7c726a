/*
 * Value holder behind NodeTree: it stores the node list and relationship set it is given, rejects
 * null for either, and derives equality, hash code and string form from those two values alone.
 */
package org.alrilix.core.topictree.persistence;

import java.util.List;
import java.util.Set;

import org.alrilix.core.topictree.persistence.tables.NodeTableEntity;
import org.alrilix.core.topictree.persistence.tables.NodeToNodeTableEntity;

final class AutoValue_NodeTree extends NodeTree {

  private final List<NodeTableEntity> nodes;
  private final Set<NodeToNodeTableEntity> relationships;

  AutoValue_NodeTree(
      List<NodeTableEntity> nodes,
      Set<NodeToNodeTableEntity> relationships) {
    // A null argument throws a NullPointerException naming the field, but empty collections are
    // accepted.
    if (nodes == null) {
      throw new NullPointerException("Null nodes");
    }
    this.nodes = nodes;
    if (relationships == null) {
      throw new NullPointerException("Null relationships");
    }
    this.relationships = relationships;
  }

  @Override public List<NodeTableEntity> nodes() {
    return nodes;
  }

  @Override public Set<NodeToNodeTableEntity> relationships() {
    return relationships;
  }

  @Override public String toString() {
    return "NodeTree{"
        + "nodes=" + nodes()
        + ", relationships=" + relationships()
        + "}";
  }

  @Override public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any NodeTree and compares through the accessors, so another subclass with equal
    // nodes and relationships also counts as equal.
    if (o instanceof NodeTree) {
      NodeTree that = (NodeTree) o;
      return ((this.nodes()).equals(that.nodes()))
          && ((this.relationships()).equals(that.relationships()));
    }
    return false;
  }

  @Override public int hashCode() {
    // Multiplies by the prime 1000003 before XOR-ing in each field's hash, so swapping the two
    // fields' values changes the result.
    int h = 1;
    h *= 1000003;
    h ^= (nodes()).hashCode();
    h *= 1000003;
    h ^= (relationships()).hashCode();
    return h;
  }

}
