package org.alrilix.core.bookmarks;

import com.google.common.collect.FluentIterable;

import java.util.List;

/**
 * A collection of all the bookmarked topics and content items that a user has bookmarked across
 * the entire topic tree.
 */
public abstract class AllBookmarkedContent {

    /**
     * Neither list may be null. The lists are stored as given, not copied.
     */
    public static AllBookmarkedContent create(
        List<BookmarkedContentItem> bookmarkedContentItems,
        List<BookmarkedTopic> bookmarkedTopics) {
        return new AutoValue_AllBookmarkedContent(bookmarkedContentItems, bookmarkedTopics);
    }

    public abstract List<BookmarkedContentItem> bookmarkedContentItems();

    public abstract List<BookmarkedTopic> bookmarkedTopics();

    /**
     * Returns the bookmarked topics followed by the bookmarked content items.
     */
    public List<BookmarkedContent> bookmarkedTopicsAndContentItems() {
        // Topics come first, then content items. The cast only widens the element type so both
        // lists can be joined into one immutable list.
        return FluentIterable.from(bookmarkedTopics())
                .transform(BookmarkedContent.class::cast)
                .append(bookmarkedContentItems())
                .toList();
    }
}
