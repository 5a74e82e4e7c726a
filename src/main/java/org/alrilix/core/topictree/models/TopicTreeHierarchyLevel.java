package org.alrilix.core.topictree.models;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import java.util.List;

/**
 * The possible levels of depth in the topic tree.
 */
public enum TopicTreeHierarchyLevel {
  ROOT(0),
  DOMAIN(1),
  SUBJECT(2),
  TOPIC(3),
  TUTORIAL(4),
  CONTENT_ITEM(5);

  /**
   * values() follows declaration order, so the list index equals depth only while constants stay
   * declared in order from 0 with no gaps.
   */
  private static final List<TopicTreeHierarchyLevel> LEVELS_BY_INCREASING_DEPTH =
      ImmutableList.copyOf(TopicTreeHierarchyLevel.values());

  /**
   * The depth of this level.  Leafs of the tree should have the maximum depth.
   */
  public final int depth;

  TopicTreeHierarchyLevel(int depth) {
    this.depth = depth;
  }

  /**
   * Gets the next lower level of the topic hierarchy (i.e. going
   * from ROOT to DOMAIN, or TOPIC to TUTORIAL).
   *
   * @throws IndexOutOfBoundsException if called on a level at the lowest depth.
   */
  public TopicTreeHierarchyLevel getNextDepthLevel() {
    // CONTENT_ITEM is the deepest level. Its depth + 1 = 6 fails the index check.
    return getLevelByDepth(depth + 1);
  }

  private static TopicTreeHierarchyLevel getLevelByDepth(int depth) {
    Preconditions.checkElementIndex(depth, LEVELS_BY_INCREASING_DEPTH.size(), "depth");
    return LEVELS_BY_INCREASING_DEPTH.get(depth);
  }
}
