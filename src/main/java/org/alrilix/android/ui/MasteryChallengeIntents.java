/*
 * Turns a mastery challenge into an intent for MainActivity and back again. create writes the
 * MASTERY_CHALLENGE screen marker, title, serialized topic path and referrer as extras.
 * resolveIntent rebuilds the challenge from the "translatedTitle" and "topicPath" keys, so both
 * methods must use the same key names.
 */
package org.alrilix.android.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.common.base.Preconditions;

import org.alrilix.android.ui.library.MainActivity;
import org.alrilix.core.topictree.models.MasteryChallenge;
import org.alrilix.core.topictree.models.TopicPath;
import org.alrilix.core.tracking.models.ConversionExtras;

public final class MasteryChallengeIntents {
  public static Intent create(
      Context context, MasteryChallenge masteryChallenge, ConversionExtras.Referrer referrer) {
    Intent result = new Intent(context, MainActivity.class);
    result.putExtra("screen", MainActivityScreen.MASTERY_CHALLENGE);
    result.putExtra("translatedTitle", masteryChallenge.translatedTitle());
    // The path is stored in string form, and resolveIntent parses it back with
    // fromSerializedString.
    result.putExtra("topicPath", masteryChallenge.topicPath().toSerializedString());
    result.putExtra("referrer", referrer);
    return result;
  }

  /**
   * The screen and referrer extras are not read back, and a null parse result for "topicPath"
   * throws NullPointerException.
   */
  public static MasteryChallenge resolveIntent(Bundle bundle) {
    Preconditions.checkNotNull(bundle);

    return MasteryChallenge.create(
        bundle.getString("translatedTitle"),
        Preconditions.checkNotNull(TopicPath.fromSerializedString(bundle.getString("topicPath"))));
  }
}
