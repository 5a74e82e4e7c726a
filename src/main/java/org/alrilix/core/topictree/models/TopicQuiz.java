/*
 * Abstract value type describing a quiz placed under a topic: parent and translated titles, the
 * topic path, a position key and an optional assignment key. create forwards all five values, in
 * declaration order, to the concrete subclass with no checks of its own.
 */
package org.alrilix.core.topictree.models;

import com.google.common.base.Optional;

public abstract class TopicQuiz {
  public TopicQuiz() { }

  public abstract String parentTitle();
  public abstract String translatedTitle();
  public abstract TopicPath topicPath();
  public abstract String positionKey();
  public abstract Optional<String> assignmentKey();

  public static TopicQuiz create(
      String parentTitle,
      String translatedTitle,
      TopicPath topicPath,
      String positionKey,
      Optional<String> assignmentKey) {
    return new AutoValue_TopicQuiz(parentTitle, translatedTitle, topicPath, positionKey,
        assignmentKey);
  }
}
