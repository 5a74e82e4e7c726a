/*
 * Names the bookmark database tables as shared select-statement sources, so queries can refer to
 * the Bookmarks and DownloadProgress tables through these constants instead of raw strings.
 */
package org.alrilix.core.bookmarks.persistence.database;

import org.alrilix.core.storage.statements.SelectStatementSource;

public final class BookmarkDatabaseTables {

    public static final class Sources {
        public static final SelectStatementSource BOOKMARKS =
                SelectStatementSource.table("Bookmarks");
        public static final SelectStatementSource DOWNLOAD_PROGRESS =
                SelectStatementSource.table("DownloadProgress");
    }

}
