/*
 * Pairs a root TopicParent with a commit sha. create passes the sha through Strings.checkNotEmpty
 * but does not check the root.
 */
package org.alrilix.core.topictree.models;

import org.alrilix.core.storage.Strings;

public abstract class TopicTree {
  public abstract String commitSha();

  public abstract TopicParent rootTopic();

  public static TopicTree create(String commitSha, TopicParent rootTopic) {
    return new AutoValue_TopicTree(
        Strings.checkNotEmpty(commitSha),
        rootTopic);
  }
}
