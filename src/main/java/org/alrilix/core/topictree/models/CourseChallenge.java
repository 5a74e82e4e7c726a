/*
 * Abstract value type for a course challenge: a parent title, a translated title and the topic
 * path it sits at. create forwards the three values in that order to the concrete subclass, with
 * no checks of its own.
 */
package org.alrilix.core.topictree.models;

public abstract class CourseChallenge {
  public CourseChallenge() { }

  public abstract String parentTitle();
  public abstract String translatedTitle();
  public abstract TopicPath topicPath();

  public static CourseChallenge create(
      String parentTitle,
      String translatedTitle,
      TopicPath topicPath) {
    return new AutoValue_CourseChallenge(parentTitle, translatedTitle, topicPath);
  }
}
