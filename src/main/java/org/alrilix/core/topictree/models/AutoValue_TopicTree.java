/*
 * TopicTree implementation that pairs a commit sha string with a root TopicParent, both required
 * non-null. Equality compares the sha and then the whole root through its own equals, so two trees
 * match only when both agree.
 */
package org.alrilix.core.topictree.models;

final class AutoValue_TopicTree extends TopicTree {

  private final String commitSha;
  private final TopicParent rootTopic;

  AutoValue_TopicTree(
      String commitSha,
      TopicParent rootTopic) {
    if (commitSha == null) {
      throw new NullPointerException("Null commitSha");
    }
    this.commitSha = commitSha;
    if (rootTopic == null) {
      throw new NullPointerException("Null rootTopic");
    }
    this.rootTopic = rootTopic;
  }

  @Override
  public String commitSha() {
    return commitSha;
  }

  @Override
  public TopicParent rootTopic() {
    return rootTopic;
  }

  @Override
  public String toString() {
    return "TopicTree{"
        + "commitSha=" + commitSha + ", "
        + "rootTopic=" + rootTopic
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof TopicTree) {
      TopicTree that = (TopicTree) o;
      // The sha is compared first, so trees with different shas are rejected before the root
      // comparison runs.
      return (this.commitSha.equals(that.commitSha()))
           && (this.rootTopic.equals(that.rootTopic()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Mixes in the sha hash and then the root's hash, each after a multiply by 1000003.
    int h = 1;
    h *= 1000003;
    h ^= this.commitSha.hashCode();
    h *= 1000003;
    h ^= this.rootTopic.hashCode();
    return h;
  }

}
