package org.alrilix.core.bookmarks.persistence.database;

import com.google.common.base.Preconditions;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;
import com.google.common.collect.Maps;

import java.io.Closeable;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.alrilix.core.bookmarks.persistence.models.DownloadToBookmarkEntity;
import org.alrilix.core.bookmarks.persistence.models.DownloadToBookmarkEntityTransformer;

import org.alrilix.core.storage.Database;
import org.alrilix.core.storage.implementation.DatabaseUtils;
import org.alrilix.core.storage.statements.ConditionClause;
import org.alrilix.core.storage.statements.DeleteStatement;
import org.alrilix.core.storage.statements.InsertStatement;
import org.alrilix.core.storage.statements.ResultColumn;
import org.alrilix.core.storage.statements.SelectStatement;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.identifiers.KhanIdentifier;
import org.alrilix.core.topictree.identifiers.KhanIdentifiers;

/**
 * Database for storing a mapping between bookmarks and downloads.
 */
public class DownloadToBookmarksDatabase implements Closeable {
    /**
     * An association is stored between a bookmark and what needs to be downloaded to satisfy
     * it. This is the set of mutations a particular download can have:
     *
     * 1. NONE - There is no record of this download in the database
     * 2. DECREMENT - There is a record for this download in the database, and it does not orphan
     *                the row. i.e. there will still be at least one record of the download after
     *                editing the database.
     * 3. ORPHAN - There is a record for this download that is being orphaned, meaning there will no
     *             longer be any records in the database for this download if the database is edited.
     */
    public enum MutationType {
        NONE,
        DECREMENT,
        ORPHAN
    }

    private final Database mDatabase;

    public DownloadToBookmarksDatabase(Database database) {
        mDatabase = Preconditions.checkNotNull(database);
    }

    /**
     * Wraps the single download in a one-element set, so it never reaches the empty-set check.
     */
    public boolean isAssociated(KhanIdentifier identifier, ContentItemIdentifier downloadIdentifier) {
        return areAssociated(identifier, ImmutableSet.of(downloadIdentifier));
    }

    /**
     * Returns true only when every given download has an association row for this bookmark. An
     * empty set throws IllegalArgumentException.
     */
    public boolean areAssociated(KhanIdentifier identifier, Set<ContentItemIdentifier> downloadIdentifiers) {
        if (downloadIdentifiers.isEmpty()) {
            throw new IllegalArgumentException(
                    "Attempted to associate bookmark with ID: " + identifier + " " +
                            "with empty list of download IDs");
        }

        final SelectStatement statement = selectStatementForValidatingAssociations(
                identifier,
                downloadIdentifiers);
        final Iterable<Map<String, Object>> rowsIterable = mDatabase.fetch(statement);
        // A COUNT(*) query yields exactly one row; getOnlyElement throws if it gets none or
        // several.
        Map<String, Object> rows = Iterables.getOnlyElement(rowsIterable);

        // The key must match the alias set in selectStatementForValidatingAssociations.
        final Long rowCountWrapper = (Long) rows.get("row_count");

        final long rowCount = rowCountWrapper;
        // The count covers rows matching any of the pairs, so this relies on at most one row per
        // bookmark/download pair. For example, 3 downloads with 3 matching rows gives true, and 2
        // matching rows gives false.
        return ((int) rowCount) == downloadIdentifiers.size();
    }

    /**
     * Returns those of the given downloads that at least one bookmark is associated with.
     */
    public Set<ContentItemIdentifier> filterOrphans(Set<ContentItemIdentifier> downloadIdentifiers) {
        ResultColumn column = BookmarkDatabaseTableColumns.DownloadToBookmarksTable.DOWNLOAD_RESOURCE_KEY;
        ImmutableSet.Builder<ContentItemIdentifier> associated = ImmutableSet.builder();
        // Batched to stay below SQLite's limit on bound parameters.
        for (List<ContentItemIdentifier> batch : Iterables.partition(downloadIdentifiers, 900)) {
            SelectStatement statement = new SelectStatement.Builder()
                    .columns(column)
                    .source(BookmarkDatabaseTable.DOWNLOAD_TO_BOOKMARKS.selectStatementSource())
                    .condition(ConditionClause.in(column, FluentIterable.from(batch)
                            .transform(KhanIdentifiers::convertIdentifierToKey)
                            .toSet()))
                    .build();
            for (Map<String, Object> row : mDatabase.fetch(statement)) {
                associated.add(KhanIdentifiers.convertKeyToContentIdentifier(
                        (String) row.get(column.toString())));
            }
        }
        return associated.build();
    }

    /**
     * Associates the bookmark with each of the downloads. The downloads must already be stored.
     */
    public void associate(KhanIdentifier bookmarkIdentifier, Set<ContentItemIdentifier> downloadIdentifiers) {
        if (!downloadIdentifiers.isEmpty()) {
            DatabaseUtils.insertAll(mDatabase, InsertStatement.insertOrReplaceBatchedRows(
                    BookmarkDatabaseTable.DOWNLOAD_TO_BOOKMARKS.tableName(),
                    FluentIterable.from(downloadIdentifiers)
                            .transform(download -> DownloadToBookmarkEntity.create(download, bookmarkIdentifier))
                            .toList(),
                    DownloadToBookmarkEntityTransformer.INSTANCE));
        }
    }

    /**
     * Removes every association of the bookmark. Each download it was associated with maps to
     * DECREMENT, or to ORPHAN when no other bookmark is associated with it.
     */
    public Map<ContentItemIdentifier, MutationType> dissociate(KhanIdentifier bookmarkIdentifier) {
        ConditionClause condition = ConditionClause.columnEqualsValue(
                BookmarkDatabaseTableColumns.DownloadToBookmarksTable.BOOKMARK_RESOURCE_KEY,
                KhanIdentifiers.convertIdentifierToKey(bookmarkIdentifier));
        return mDatabase.transactional(db -> {
            Set<ContentItemIdentifier> downloads = FluentIterable.from(db.fetch(new SelectStatement.Builder()
                    .columns(BookmarkDatabaseTableColumns.DownloadToBookmarksTable.DOWNLOAD_RESOURCE_KEY)
                    .source(BookmarkDatabaseTable.DOWNLOAD_TO_BOOKMARKS.selectStatementSource())
                    .condition(condition)
                    .build()))
                    .transform(DownloadToBookmarkEntityTransformer.INSTANCE::downloadItemIdFromRow)
                    .toSet();
            db.update(DeleteStatement.rows(BookmarkDatabaseTable.DOWNLOAD_TO_BOOKMARKS.tableName(), condition));
            Set<ContentItemIdentifier> stillAssociated = filterOrphans(downloads);
            return Maps.toMap(downloads, download ->
                    stillAssociated.contains(download) ? MutationType.DECREMENT : MutationType.ORPHAN);
        });
    }

    /**
     * Creates a new conditional clause that will select the rows associated with the given
     * download.
     */
    private static ConditionClause conditionClauseForDownload(ContentItemIdentifier identifier) {
        return ConditionClause.columnEqualsValue(
                BookmarkDatabaseTableColumns.DownloadToBookmarksTable.DOWNLOAD_RESOURCE_KEY,
                KhanIdentifiers.convertIdentifierToKey(identifier));
    }

    /**
     * Creates a new conditional clause that will select the rows associated with the given
     * bookmark/download pair.
     */
    private static ConditionClause conditionClauseForAssociation(
            ContentItemIdentifier identifier,
            KhanIdentifier bookmarkIdentifier) {
        return ConditionClause.and(
                conditionClauseForDownload(identifier),
                ConditionClause.columnEqualsValue(
                        BookmarkDatabaseTableColumns.DownloadToBookmarksTable.BOOKMARK_RESOURCE_KEY,
                        KhanIdentifiers.convertIdentifierToKey(bookmarkIdentifier)));
    }

    /**
     * Creates a new select statement that will validate that the given bookmark
     * is associated with all of the given download identifiers.
     */
    private static SelectStatement selectStatementForValidatingAssociations(
            KhanIdentifier identifier,
            Set<ContentItemIdentifier> downloadIdentifiers) {
        // One clause per download, each requiring both the download key and the bookmark key,
        // joined with OR and counted under a single alias.
        return new SelectStatement.Builder()
                .columns(ResultColumn.COUNT_ALL.withAlias("row_count"))
                .source(BookmarkDatabaseTable.DOWNLOAD_TO_BOOKMARKS.selectStatementSource())
                .condition(ConditionClause.or(FluentIterable
                        .from(downloadIdentifiers)
                        .transform(downloadIdentifier -> conditionClauseForAssociation(downloadIdentifier, identifier))))
                .build();
    }

    @Override
    public void close() throws IOException {
        // Closes the database passed to the constructor, so other users of that instance lose it
        // too.
        mDatabase.close();
    }
}
