/*
 * Packs a topic quiz into an intent for MainActivity marked with the TOPIC_QUIZ screen, and
 * resolveIntent rebuilds a TopicQuiz from that intent's extras bundle. The two methods share key
 * names, so title, parent title, serialized topic path, position key and optional assignment key
 * survive the round trip. The referrer is written only for the receiving screen and is not part of
 * the rebuilt quiz.
 */
package org.alrilix.android.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import org.alrilix.android.ui.library.MainActivity;
import org.alrilix.core.topictree.models.TopicPath;
import org.alrilix.core.topictree.models.TopicQuiz;
import org.alrilix.core.tracking.models.ConversionExtras;

public final class TopicQuizIntents {
  public static Intent create(
      Context context, TopicQuiz topicQuiz, ConversionExtras.Referrer referrer) {
    Intent result = new Intent(context, MainActivity.class);
    result.putExtra("screen", MainActivityScreen.TOPIC_QUIZ);
    result.putExtra("positionKey", topicQuiz.positionKey());
    result.putExtra("topicPath", topicQuiz.topicPath().toSerializedString());
    result.putExtra("translatedTitle", topicQuiz.translatedTitle());
    result.putExtra("parentTitle", topicQuiz.parentTitle());
    result.putExtra("referrer", referrer);

    // The extra is written only when a key is present, so resolveIntent later reads null and
    // fromNullable turns it back into an absent Optional.
    if (topicQuiz.assignmentKey().isPresent()) {
      result.putExtra("assignmentKey", topicQuiz.assignmentKey().get());
    }

    return result;
  }

  public static TopicQuiz resolveIntent(Bundle bundle) {
    Preconditions.checkNotNull(bundle);

    // The bundle must hold a "topicPath" that parses to a non-null path, otherwise checkNotNull
    // throws. Missing string extras other than the path come back as null.
    return TopicQuiz.create(
        bundle.getString("translatedTitle"),
        bundle.getString("parentTitle"),
        Preconditions.checkNotNull(TopicPath.fromSerializedString(bundle.getString("topicPath"))),
        bundle.getString("positionKey"),
        Optional.fromNullable(bundle.getString("assignmentKey")));
  }
}
