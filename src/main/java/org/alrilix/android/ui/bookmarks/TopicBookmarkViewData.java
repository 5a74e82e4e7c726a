/*
 * Immutable value holding one topic bookmark row: its position, the bookmarked topic and the
 * multi-select state, with storage and equality supplied by the generated subclass.
 */
package org.alrilix.android.ui.bookmarks;

import com.google.auto.value.AutoValue;

import org.alrilix.core.bookmarks.BookmarkedTopic;

@AutoValue
abstract class TopicBookmarkViewData extends BookmarkViewData {
    public static TopicBookmarkViewData create(
            int position,
            BookmarkedTopic bookmarkedTopic,
            MultiSelectState multiSelectState) {
        return new AutoValue_TopicBookmarkViewData(
                position,
                bookmarkedTopic,
                multiSelectState);
    }

    /**
     * Narrows the inherited return type to a bookmarked topic, so the holder can read its parent
     * title and topic path.
     */
    @Override
    public abstract BookmarkedTopic bookmarkedContent();

    @Override
    public abstract int position();

    @Override
    public abstract MultiSelectState multiSelectState();
}
