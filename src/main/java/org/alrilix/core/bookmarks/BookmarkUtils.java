package org.alrilix.core.bookmarks;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import java.util.List;
import java.util.Set;

import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.identifiers.ContentItemKind;
import org.alrilix.core.topictree.identifiers.KhanIdentifier;
import org.alrilix.core.topictree.models.TopicPath;

/**
 * Static helpers over bookmark identifiers and download state.
 */
public final class BookmarkUtils {

    /**
     * Verify that in the given list of KhanIdentifiers all the topic IDs precede
     * the content item IDs.
     **/
    public static boolean areAllTopicsBeforeContentItems(List<KhanIdentifier> khanIdentifiers) {
        int count = khanIdentifiers.size();
        boolean sawContentItem = false;
        // Returns false at the first topic that follows any content item. For example, [topic,
        // item, topic] gives false. An empty list, or a list of only one kind, gives true.
        for (int i = 0; i < count; i++) {
            KhanIdentifier id = khanIdentifiers.get(i);
            switch (id.getIdentifierType()) {
            case TOPIC:
                if (sawContentItem) {
                    return false;
                }
                break;
            case CONTENT_ITEM:
                sawContentItem = true;
                break;
            }
        }
        return true;
    }

    /**
     * How to check if a video is downloaded.
     * @param videoId The ID of the video content item in question.
     * @param topicPath The topic path the above video is stored under.
     * @param downloadedIds The identifiers of the downloaded items.
     * @return true if the video has been downloaded or at least one of the
     *     topics from the video.
     */
    public static boolean isDownloaded(
            ContentItemIdentifier videoId,
            TopicPath topicPath,
            Set<KhanIdentifier> downloadedIds) {
        // Only videos count. Any other content kind reports false even when its id or one of its
        // topics is in downloadedIds.
        if (videoId.itemKind() != ContentItemKind.VIDEO) {
            return false;
        }

        Set<KhanIdentifier> identifiers = ImmutableSet.<KhanIdentifier>builder()
                .add(videoId)
                .addAll(topicPath.topicIds())
                .build();

        // Downloaded when the video itself, or any topic id the path lists, is in downloadedIds.
        return !Sets.intersection(downloadedIds, identifiers).isEmpty();
    }
}
