package org.alrilix.core.bookmarks;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import org.alrilix.core.topictree.identifiers.ContentItemIdentifiable;
import org.alrilix.core.topictree.identifiers.KhanIdentifier;
import org.alrilix.core.topictree.models.TopicWithDownloadableChildren;

import rx.Observable;

/**
 * Helpers for getting the bookmarked items for which we want to
 * automatically download the content in the background.
 */
public final class AutoDownloadableBookmarks {
    /**
     * Emits the bookmarked content items to download automatically: existing bookmarks whose
     * download status isn't set, followed by newly added bookmarked content items.
     */
    public static Observable<ContentItemIdentifiable> contentItemsToDownload(
            BookmarkedContentManager bookmarkedContentManager) {
        // Fails fast on a null manager, before any observable is built.
        Preconditions.checkNotNull(bookmarkedContentManager);

        // Keeps only entries whose identifier type is CONTENT_ITEM. The cast assumes every such
        // entry is a BookmarkedContentItem.
        return contentToDownload(bookmarkedContentManager)
                .filter(item -> item.content().getIdentifier().getIdentifierType()
                        == KhanIdentifier.Type.CONTENT_ITEM)
                .map(BookmarkedContentItem.class::cast)
                .map(BookmarkedContentItem::content);
    }

    /**
     * Emits the bookmarked topics to download automatically: existing bookmarks whose
     * download status isn't set, followed by newly added bookmarked topics.
     */
    public static Observable<TopicWithDownloadableChildren> topicsToDownload(
            BookmarkedContentManager bookmarkedContentManager) {
        Preconditions.checkNotNull(bookmarkedContentManager);

        // Keeps only entries whose identifier type is TOPIC. The cast assumes every such entry is
        // a BookmarkedTopic.
        return contentToDownload(bookmarkedContentManager)
                .filter(item -> item.content().getIdentifier().getIdentifierType()
                        == KhanIdentifier.Type.TOPIC)
                .map(BookmarkedTopic.class::cast)
                .map(BookmarkedTopic::topicWithDownloadableChildren);
    }

    private static Observable<BookmarkedContent> contentToDownload(
            BookmarkedContentManager bookmarkedContentManager) {
        Preconditions.checkNotNull(bookmarkedContentManager);

        // Each fetched snapshot is flattened into content items and then topics. Only bookmarks
        // whose download() value is absent pass the filter.
        Observable<BookmarkedContent> bookmarksWithUndefinedDownloadStatus =
                bookmarkedContentManager.fetchAllBookmarkedContentSortedByAscendingDate()
                        .map(bookmarks -> ImmutableList.<BookmarkedContent>builder()
                                .addAll(bookmarks.bookmarkedContentItems())
                                .addAll(bookmarks.bookmarkedTopics())
                                .build())
                        .flatMap(Observable::from)
                        .filter(item -> !item.bookmark().download().isPresent());

        // merge subscribes to both sources at once and emits items as they arrive. It completes
        // only after both sources complete, and an error from either source ends it.
        return Observable.merge(
                bookmarksWithUndefinedDownloadStatus,
                bookmarkedContentManager.getAddedBookmarkedContent());
    }
}
