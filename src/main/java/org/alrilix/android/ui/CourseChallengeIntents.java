/*
 * Turns a CourseChallenge into a MainActivity intent carrying the course-challenge screen, the
 * challenge's titles and its serialized topic path. It also rebuilds a CourseChallenge from that
 * intent's extras. Both methods must agree on the keys "translatedTitle", "parentTitle" and
 * "topicPath"; the referrer is written but resolveIntent never reads it back.
 */
package org.alrilix.android.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.common.base.Preconditions;

import org.alrilix.android.ui.library.MainActivity;
import org.alrilix.core.topictree.models.CourseChallenge;
import org.alrilix.core.topictree.models.TopicPath;
import org.alrilix.core.tracking.models.ConversionExtras;

public final class CourseChallengeIntents {
    /**
     * Prepares an intent to launch a detail for the given course challenge.
     */
    public static Intent create(
            Context context,
            CourseChallenge challenge,
            ConversionExtras.Referrer referrer) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("screen", MainActivityScreen.COURSE_CHALLENGE);
        intent.putExtra("topicPath", challenge.topicPath().toSerializedString());
        intent.putExtra("translatedTitle", challenge.translatedTitle());
        intent.putExtra("parentTitle", challenge.parentTitle());
        intent.putExtra("referrer", referrer);
        return intent;
    }

    /**
     * Reads a CourseChallenge from a bundle created by an Intent.
     */
    public static CourseChallenge resolveIntent(Bundle courseChallangeBundle) {
        Preconditions.checkNotNull(courseChallangeBundle);
        // If TopicPath.fromSerializedString returns null, checkNotNull throws NullPointerException
        // here. The titles are passed on as read, so they are null when the bundle lacks those
        // extras.
        return CourseChallenge.create(
                courseChallangeBundle.getString("translatedTitle"),
                courseChallangeBundle.getString("parentTitle"),
                Preconditions.checkNotNull(TopicPath.fromSerializedString(
                        courseChallangeBundle.getString("topicPath"))));
    }
}
