/*
 * Abstract value type pairing a mastery challenge's translated title with its topic path; create
 * forwards both values with no checks.
 */
package org.alrilix.core.topictree.models;

public abstract class MasteryChallenge {
  public MasteryChallenge() { }

  public abstract String translatedTitle();
  public abstract TopicPath topicPath();

  public static MasteryChallenge create(
      String translatedTitle,
      TopicPath topicPath) {
    return new AutoValue_MasteryChallenge(translatedTitle, topicPath);
  }
}
