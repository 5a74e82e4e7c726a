/*
 * Packs a topic unit test into an intent for MainActivity marked with the TOPIC_UNIT_TEST screen,
 * and resolveIntent rebuilds a TopicUnitTest from the extras bundle using the same keys. Title,
 * parent title, serialized topic path and optional assignment key survive the round trip. The
 * referrer and screen extras are not read back.
 */
package org.alrilix.android.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import org.alrilix.android.ui.library.MainActivity;
import org.alrilix.core.topictree.models.TopicPath;
import org.alrilix.core.topictree.models.TopicUnitTest;
import org.alrilix.core.tracking.models.ConversionExtras;

public final class TopicUnitTestIntents {
  public static Intent create(
      Context context, TopicUnitTest topicUnitTest, ConversionExtras.Referrer referrer) {
    Intent result = new Intent(context, MainActivity.class);
    result.putExtra("screen", MainActivityScreen.TOPIC_UNIT_TEST);
    result.putExtra("topicPath", topicUnitTest.topicPath().toSerializedString());
    result.putExtra("translatedTitle", topicUnitTest.translatedTitle());
    result.putExtra("parentTitle", topicUnitTest.parentTitle());
    result.putExtra("referrer", referrer);

    // Absent assignment keys leave no extra, so getString returns null on resolve and fromNullable
    // yields an absent Optional.
    if (topicUnitTest.assignmentKey().isPresent()) {
      result.putExtra("assignmentKey", topicUnitTest.assignmentKey().get());
    }

    return result;
  }

  public static TopicUnitTest resolveIntent(Bundle bundle) {
    Preconditions.checkNotNull(bundle);

    // A "topicPath" that is missing or parses to null makes checkNotNull throw
    // NullPointerException before the unit test is created.
    return TopicUnitTest.create(
        bundle.getString("translatedTitle"),
        bundle.getString("parentTitle"),
        Preconditions.checkNotNull(TopicPath.fromSerializedString(bundle.getString("topicPath"))),
        Optional.fromNullable(bundle.getString("assignmentKey")));
  }
}
