/*
 * Abstract value type for a unit test under a topic. It holds the parent and translated titles,
 * the topic path and an optional assignment key, and create forwards the four values with no
 * checks.
 */
package org.alrilix.core.topictree.models;

import com.google.common.base.Optional;

public abstract class TopicUnitTest {
  public TopicUnitTest() { }

  public abstract String parentTitle();
  public abstract String translatedTitle();
  public abstract TopicPath topicPath();
  public abstract Optional<String> assignmentKey();

  public static TopicUnitTest create(String parentTitle,
      String translatedTitle,
      TopicPath topicPath,
      Optional<String> assignmentKey) {
    return new AutoValue_TopicUnitTest(parentTitle, translatedTitle, topicPath, assignmentKey);
  }
}
