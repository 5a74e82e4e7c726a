/*
 * Names each table the bookmark store uses, including the Temp tables that exist only while a
 * migration rebuilds a table. Each name is paired with a select source that is built from it once,
 * when the constant is created.
 */
package org.alrilix.core.bookmarks.persistence.database;

import org.alrilix.core.storage.statements.SelectStatementSource;

enum BookmarkDatabaseTable {
    BOOKMARKS("Bookmarks"),
    DOWNLOAD_PROGRESS("DownloadProgress"),
    DOWNLOAD_TO_BOOKMARKS("DownloadToBookmarks"),
    TEMP_BOOKMARKS("TempBookmarks"),
    TEMP_DOWNLOAD_TO_BOOKMARKS("TempDownloadToBookmarks"),
    TEMP_DOWNLOAD_PROGRESS("TempDownloadProgress");

    private final String mName;
    private final SelectStatementSource mSelectStatementSource;

    public String tableName() {
        return mName;
    }

    public SelectStatementSource selectStatementSource() {
        return mSelectStatementSource;
    }

    BookmarkDatabaseTable(String name) {
        mName = name;
        mSelectStatementSource = SelectStatementSource.table(mName);
    }
}
