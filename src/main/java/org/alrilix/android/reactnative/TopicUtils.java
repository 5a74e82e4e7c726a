/*
 * Turns a Tutorial and its place in the topic tree into a React Native WritableMap of six string
 * entries: topic id, translated title, domain slug, parent topic title, round-icon URI and
 * serialized topic path.
 */
package org.alrilix.android.reactnative;

import android.content.Context;

import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

import org.alrilix.android.ui.utils.TopicIcon;
import org.alrilix.core.topictree.models.TopicPath;
import org.alrilix.core.topictree.models.Tutorial;

public class TopicUtils {
    public static WritableMap serializeTutorial(Context context,
                                                String topicTitle,
                                                Tutorial tutorial,
                                                TopicPath topicPath) {
        WritableMap map = new WritableNativeMap();

        // An absent domain becomes the empty string instead of a missing key, so "domain" is
        // always present; the thumbnail URI below falls back the same way.
        String domainSlug = tutorial.domain.transform((domain) -> domain.slug).or("");

        map.putString("topicId", tutorial.getIdentifier().topicId());
        map.putString("localizedName", tutorial.getTranslatedTitle());
        map.putString("domain", domainSlug);
        map.putString("parentTitle", topicTitle);
        map.putString("thumbnailURL", TopicIcon.ROUND.getReactNativeUri(context, topicPath).or(""));
        map.putString("topicPathLocationInformation", topicPath.toSerializedString());

        return map;
    }
}
