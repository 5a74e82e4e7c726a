/*
 * Value holder pairing a topic path with a topic. The constructor rejects null for either field.
 * Equality and hashing use both fields, and any ContextualizedTopic is matched through its
 * accessors.
 */
package org.alrilix.core.topictree.models;

final class AutoValue_ContextualizedTopic extends ContextualizedTopic {
  AutoValue_ContextualizedTopic(
      final TopicPath topicPath, 
      final Topic topic) {
    if (topicPath == null) {
      throw new NullPointerException("Null topicPath");
    }
    this.topicPath = topicPath;
    if (topic == null) {
      throw new NullPointerException("Null topic");
    }
    this.topic = topic;
  }

  private final TopicPath topicPath;

  @Override
  public TopicPath topicPath() {
    return topicPath;
  }

  private final Topic topic;

  @Override
  public Topic topic() {
    return topic;
  }

  @Override
  public String toString() {
    return "ContextualizedTopic{"
        + "topicPath=" + topicPath + ", "
        + "topic=" + topic
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ContextualizedTopic) {
      ContextualizedTopic that = (ContextualizedTopic) o;
      // Reads the other side through its accessors, so any ContextualizedTopic implementation can
      // be compared.
      return (this.topicPath.equals(that.topicPath()))
           && (this.topic.equals(that.topic()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field's hash is XORed in and then multiplied by 1000003. Int overflow wraps around,
    // which is harmless for a hash.
    int h = 1000003;
    h ^= topicPath.hashCode();
    h *= 1000003;
    h ^= topic.hashCode();
    return h;
  }

}
