/*
 * Translates between bookmark state and the four bookmark options-menu items. One method makes
 * visible only the item that fits a status. The other maps a selected item back to the
 * BookmarkingHelper.Action it requests. Both methods are static and keep no state. For each
 * status, the visible item maps to the action that moves away from that state.
 */
package org.alrilix.android.ui.utils;

import static com.google.common.base.Preconditions.checkNotNull;

import android.view.Menu;
import android.view.MenuItem;

import com.google.common.base.Optional;

import org.alrilix.android.R;

/**
 * Helper class that handles state changes of a bookmark menu.
 */
public final class BookmarkingMenuHelper {
    /**
     * Updates the passed in {@link Menu} menus to accurately reflect the
     * current bookmark state
     */
    public static void onPrepareOptionsMenu(Menu menu, BookmarkingHelper.Status status) {
        checkNotNull(menu);
        checkNotNull(status);

        MenuItem bookmarkMenuItem = menu.findItem(R.id.action_bookmark);
        MenuItem removeBookmarkMenuItem = menu.findItem(R.id.action_remove_bookmark);
        MenuItem downloadMenuItem = menu.findItem(R.id.action_download_content);
        MenuItem undownloadMenuItem = menu.findItem(R.id.action_undownload_content);

        // Leaves exactly one of the four items visible. For example, ADDED hides everything except
        // remove-bookmark, whose action is REMOVE. REMOVED shows only the bookmark item, whose
        // action is ADD. DOWNLOADED shows only undownload, and UNDOWNLOADED shows only download.
        switch (status) {
            case ADDED:
                bookmarkMenuItem.setVisible(false);
                removeBookmarkMenuItem.setVisible(true);
                downloadMenuItem.setVisible(false);
                undownloadMenuItem.setVisible(false);
                break;
            case REMOVED:
                bookmarkMenuItem.setVisible(true);
                removeBookmarkMenuItem.setVisible(false);
                downloadMenuItem.setVisible(false);
                undownloadMenuItem.setVisible(false);
                break;
            case DOWNLOADED:
                bookmarkMenuItem.setVisible(false);
                removeBookmarkMenuItem.setVisible(false);
                downloadMenuItem.setVisible(false);
                undownloadMenuItem.setVisible(true);
                break;
            case UNDOWNLOADED:
                bookmarkMenuItem.setVisible(false);
                removeBookmarkMenuItem.setVisible(false);
                downloadMenuItem.setVisible(true);
                undownloadMenuItem.setVisible(false);
                break;
            default:
                // Reached only by a Status constant not listed above. Each of the four current
                // constants breaks out before this point.
                throw new IllegalArgumentException("Invalid status: " + status);
        }
    }

    /**
     * Returns an action given a menu item.
     */
    public static Optional<BookmarkingHelper.Action> actionForItem(MenuItem item) {
        checkNotNull(item);
        // An id outside the four bookmark items yields absent rather than an exception. A caller
        // can therefore pass any selected menu item and handle non-bookmark items itself.
        switch (item.getItemId()) {
            case R.id.action_bookmark:
                return Optional.of(BookmarkingHelper.Action.ADD);
            case R.id.action_remove_bookmark:
                return Optional.of(BookmarkingHelper.Action.REMOVE);
            case R.id.action_download_content:
                return Optional.of(BookmarkingHelper.Action.DOWNLOAD);
            case R.id.action_undownload_content:
                return Optional.of(BookmarkingHelper.Action.UNDOWNLOAD);
            default:
                return Optional.absent();
        }
    }
}
