/*
 * Serializes a content item into a map that React Native can read. serializeContentItem writes the
 * title, ids, parent data, offline flag and a thumbnail URL chosen by getThumbnailUri. That URL is
 * the item's own thumbnail resized to the larger preview side, or else a square topic icon for its
 * topic path. Video items also get a nested videoInfo map, and its playback URLs are filled only
 * when a BookmarkManager is supplied; for other kinds videoInfo is null.
 */
package org.alrilix.android.reactnative;

import android.content.Context;
import android.util.Pair;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import java.net.URI;

import org.alrilix.android.ui.utils.TopicIcon;
import org.alrilix.android.ui.videos.VideoViewController;
import org.alrilix.core.bookmarks.BookmarkManager;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifiable;
import org.alrilix.core.topictree.identifiers.ContentItemKind;
import org.alrilix.core.topictree.models.ContentItemPreviewData;
import org.alrilix.core.topictree.models.Domain;
import org.alrilix.core.topictree.models.TopicPath;
import org.alrilix.core.topictree.models.Video;
import org.alrilix.core.util.ResizableImageUrl;

/**
 * Helper methods for parsing / serializing content objects that should be
 * readable by react-native.
 */
public final class ContentItemUtils {
    /**
     * context, contentItem and previewData must be non-null; bookmarkManager is only consulted for
     * videos.
     */
    public static WritableMap serializeContentItem(
            Context context,
            ContentItemIdentifiable contentItem,
            ContentItemPreviewData previewData,
            int previewHeightInPixels,
            int previewWidthInPixels,
            boolean isAvailableOffline,
            Optional<BookmarkManager> bookmarkManager) {

        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(contentItem);
        Preconditions.checkNotNull(previewData);

        WritableMap map = Arguments.createMap();
        map.putString("title", contentItem.getTranslatedTitle());
        map.putString("contentId", contentItem.getIdentifier().contentId());
        map.putString("contentTypeAbbreviation", contentItem.getIdentifier().itemKind().abbreviation);
        map.putInt("hashValue", contentItem.hashCode());

        // Uses the larger preview dimension so one resize covers both sides; for example, a 120 by
        // 200 pixel preview asks for a 200 pixel thumbnail.
        int thumbnailSizeInPixels = Math.max(previewHeightInPixels, previewWidthInPixels);
        Optional<String> thumbnailUri = getThumbnailUri(
                context,
                contentItem,
                previewData.topicPath(),
                thumbnailSizeInPixels);
        // A missing thumbnail or domain is written as an explicit null, so the key is always
        // present.
        if (thumbnailUri.isPresent()) {
            map.putString("thumbnailURL", thumbnailUri.get());
        } else {
            map.putNull("thumbnailURL");
        }

        Optional<Domain> domain = previewData.topicPath().domain();
        if (domain.isPresent()) {
            map.putString("domain", domain.get().slug);
        } else {
            map.putNull("domain");
        }
        map.putString("topicPathLocationInformation", previewData.topicPath().toSerializedString());
        map.putString("parentTitle", previewData.parentTopicTitle());
        // Non-video items report a duration of 0; a video's duration is narrowed to int.
        map.putInt(
                "videoDuration",
                contentItem.getIdentifier().itemKind() == ContentItemKind.VIDEO
                        ? (int) ((Video) contentItem).duration()
                        : 0);
        map.putBoolean("availableOffline", isAvailableOffline);

        if (contentItem.getIdentifier().itemKind() == ContentItemKind.VIDEO) {
            WritableMap videoInfo = Arguments.createMap();

            Video videoContent = (Video) contentItem;
            videoInfo.putString("youtubeId", videoContent.translatedYoutubeId());
            // slug and websiteUrl are always null in this map.
            videoInfo.putNull("slug");
            videoInfo.putNull("websiteUrl");

            // Without a BookmarkManager, neither videoUrl nor fallbackVideoUrl is written; search
            // results take this path.
            if (bookmarkManager.isPresent()) {
                // The first URI becomes videoUrl, written as an empty string when absent; the
                // second becomes fallbackVideoUrl, which is left out entirely when absent.
                Pair<Optional<URI>, Optional<URI>> uriOptions = VideoViewController.getUris(
                        videoContent,
                        bookmarkManager.get().getDownloadedVideoUris(contentItem.getIdentifier()));
                videoInfo.putString("videoUrl", uriOptions.first.transform(URI::toString).or(""));

                if (uriOptions.second.isPresent()) {
                    videoInfo.putString("fallbackVideoUrl", uriOptions.second.get().toString());
                }
            }

            map.putMap("videoInfo", videoInfo);
        } else {
            map.putNull("videoInfo");
        }

        return map;
    }

    /**
     * Prefers the item's own thumbnail at the requested size; otherwise it falls back to the
     * square topic icon for the parent path, which can itself be absent and then produces a null
     * thumbnailURL.
     */
    private static Optional<String> getThumbnailUri(
            Context context,
            ContentItemIdentifiable contentItem,
            TopicPath parentTopicPath,
            int thumbnailSize) {
        Optional<ResizableImageUrl> contentItemThumbnail = contentItem.getThumbnailUrl();
        if (contentItemThumbnail.isPresent()) {
            return Optional.of(contentItemThumbnail.get().getResizedUrl(thumbnailSize).toString());
        }

        return TopicIcon.SQUARE.getReactNativeUri(context, parentTopicPath);
    }
}
