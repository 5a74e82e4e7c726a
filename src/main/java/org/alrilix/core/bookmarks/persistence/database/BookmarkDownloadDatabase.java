/*
 * Reads and deletes rows of the DownloadProgress table through a Database that it receives and
 * then owns for closing. Selects are built from the DownloadProgress column list and table source,
 * and BookmarkDownloadEntityTransformer turns each row into an entity. The video-specific view
 * gets the same Database object and this instance, so the two share one connection and one
 * lifetime.
 */
package org.alrilix.core.bookmarks.persistence.database;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableSet;

import java.io.Closeable;
import java.io.IOException;
import java.util.Set;

import org.alrilix.core.bookmarks.persistence.models.BookmarkDownloadEntity;
import org.alrilix.core.bookmarks.persistence.models.BookmarkDownloadEntityTransformer;
import org.alrilix.core.storage.Database;
import org.alrilix.core.storage.statements.DeleteStatement;
import org.alrilix.core.storage.statements.SelectStatement;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;

public class BookmarkDownloadDatabase implements Closeable {
    private static final BookmarkDownloadEntityTransformer DOWNLOAD_ENTITY_TRANSFORMER =
            BookmarkDownloadEntityTransformer.INSTANCE;

    private final Database mDatabase;

    public BookmarkDownloadDatabase(Database database) {
        this.mDatabase = Preconditions.checkNotNull(database);
    }

    private static SelectStatement.Builder getBuilderForAllDownloads() {
        return new SelectStatement.Builder()
                .columns(BookmarkDatabaseTableColumns.DownloadProgressTable.ALL_COLUMNS)
                .source(BookmarkDatabaseTable.DOWNLOAD_PROGRESS.selectStatementSource());
    }

    public Set<BookmarkDownloadEntity> fetchAllDownloadEntities() {
        SelectStatement selectStatement = getBuilderForAllDownloads()
                .build();
        // Copying into an ImmutableSet gives callers a result they cannot modify and folds
        // together any entities that are equal to each other.
        return ImmutableSet.copyOf(mDatabase.fetchObjects(
                selectStatement,
                DOWNLOAD_ENTITY_TRANSFORMER));
    }

    public boolean deleteBookmarkDownload(ContentItemIdentifier resource) {
        // Matches rows through the shared condition built from the identifier. DownloadToBookmarks
        // declares ON DELETE CASCADE on its download key, so its link rows go with the deleted
        // download wherever the database enforces foreign keys.
        DeleteStatement deleteStatement = DeleteStatement.rows(
                BookmarkDatabaseTable.DOWNLOAD_PROGRESS.tableName(),
                BookmarkDownloadDatabaseUtils.conditionClauseForContentItemIdentifier(resource));
        // Returns true when at least one row was removed and false when no row matched the
        // identifier.
        return (mDatabase.update(deleteStatement) > 0);
    }

    public VideoBookmarkDownloadDatabase asVideoBookmarkDownloadDatabase() {
        // The view is given the same Database and this instance, so closing either side affects
        // both.
        return new VideoBookmarkDownloadDatabase(mDatabase, this);
    }

    @Override
    public void close() throws IOException {
        // Closes the shared Database, which any view returned by asVideoBookmarkDownloadDatabase
        // also holds.
        mDatabase.close();
    }
}
