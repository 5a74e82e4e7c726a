package org.alrilix.android.ui;

import android.content.Context;
import android.content.Intent;

import com.google.common.base.Preconditions;

import org.alrilix.android.ui.library.MainActivity;
import org.alrilix.core.logging.GlobalKALoggerFactory;
import org.alrilix.core.topictree.models.TopicPath;
import org.alrilix.core.topictree.models.TopicTreeHierarchyLevel;
import org.alrilix.core.tracking.models.ConversionExtras;

/**
 * Builds intents that open the appropriate screen for a given topic path.
 */
public final class TopicIntents {
  /**
   * Static helpers only; never instantiated.
   */
  private TopicIntents() {}

  /**
   * Create an intent to launch the appropriate view given a {@link TopicPath}.
   *
   * @param context The context used to build the intent.
   * @param topicPath The path to the topic to open.
   * @param translatedTitle The translated title of the topic to be opened
   */
  public static Intent createFromTopicPath(
      Context context, TopicPath topicPath, String translatedTitle, String parentTitle,
      ConversionExtras.Referrer referrer) {
    Preconditions.checkNotNull(context);
    Preconditions.checkNotNull(topicPath);

    GlobalKALoggerFactory.loggerForTagClass(TopicIntents.class)
        .i("Creating intent to open topic at path '" + topicPath + "'");

    // The most specific level is checked first. A path with a topic or tutorial id opens a topic
    // even if it also has a subject id.
    if (topicPath.hasIdForLevel(TopicTreeHierarchyLevel.TOPIC)
        || topicPath.hasIdForLevel(TopicTreeHierarchyLevel.TUTORIAL)) {
      return MainActivity.createOpenTopicIntent(
          context, topicPath, translatedTitle, parentTitle, false, referrer);
    }

    // A subject id alone opens the subject screen.
    if (topicPath.hasIdForLevel(TopicTreeHierarchyLevel.SUBJECT)) {
      return MainActivity.createOpenSubjectIntent(
          context, topicPath, translatedTitle, parentTitle, referrer);
    }

    // A path with no topic, tutorial or subject id falls through to the domain screen.
    return MainActivity.createOpenDomainIntent(
        context, topicPath, translatedTitle, parentTitle, referrer);
  }
}
