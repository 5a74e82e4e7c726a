/*
 * Immutable value holding one content-item bookmark row: its position, the bookmarked item, the
 * user's progress level and the multi-select state. The generated subclass provides the field
 * storage and value-based equality. create passes its arguments to the generated constructor in
 * the order the abstract properties are declared.
 */
package org.alrilix.android.ui.bookmarks;

import com.google.auto.value.AutoValue;

import org.alrilix.core.bookmarks.BookmarkedContentItem;
import org.alrilix.core.progress.models.UserProgressLevel;

@AutoValue
abstract class ContentItemBookmarkViewData extends BookmarkViewData {
    public static ContentItemBookmarkViewData create(
            int position,
            BookmarkedContentItem bookmarkedContentItem,
            UserProgressLevel userProgressLevel,
            MultiSelectState multiSelectState) {
        return new AutoValue_ContentItemBookmarkViewData(
                position,
                bookmarkedContentItem,
                userProgressLevel,
                multiSelectState);
    }

    /**
     * Narrows the inherited return type to a bookmarked content item, so the holder can read its
     * preview data without a cast.
     */
    @Override
    public abstract BookmarkedContentItem bookmarkedContent();

    public abstract UserProgressLevel progressLevel();

    @Override
    public abstract int position();

    @Override
    public abstract MultiSelectState multiSelectState();
}
