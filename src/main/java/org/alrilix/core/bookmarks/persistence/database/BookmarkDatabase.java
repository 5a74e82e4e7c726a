/*
 * Stores bookmarks in one table of a Database given at construction, keyed by a resource key
 * derived from each KhanIdentifier. It also hands out download-related database views built on
 * that same Database. Reads build SelectStatements from shared builders and turn rows into
 * entities through BookmarkEntityTransformer. addBookmark does an update followed, when needed, by
 * an insert inside one transactional call. clearBookmarksDatabases empties the bookmarks table
 * along with the download progress and download-to-bookmarks tables.
 */
package org.alrilix.core.bookmarks.persistence.database;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import java.io.Closeable;
import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.alrilix.core.bookmarks.persistence.models.BookmarkEntity;
import org.alrilix.core.bookmarks.persistence.models.BookmarkEntityTransformer;
import org.alrilix.core.storage.Database;
import org.alrilix.core.storage.statements.ConditionClause;
import org.alrilix.core.storage.statements.DeleteStatement;
import org.alrilix.core.storage.statements.InsertStatement;
import org.alrilix.core.storage.statements.OrderByClause;
import org.alrilix.core.storage.statements.SelectStatement;
import org.alrilix.core.storage.statements.UpdateStatement;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.identifiers.KhanIdentifier;
import org.alrilix.core.topictree.identifiers.KhanIdentifiers;
import org.alrilix.core.topictree.models.TopicPath;

/**
 * Interface to the database for bookmarks.
 */
public class BookmarkDatabase implements Closeable {

  private final Database mDatabase;

  public BookmarkDatabase(Database database) {
    this.mDatabase = Preconditions.checkNotNull(database);
  }

  /**
   * Each call builds a new wrapper around the same Database instance rather than caching one. The
   * same holds for getDownloadToBookmarksDatabase below.
   */
  public BookmarkDownloadDatabase getDownloadManagerDatabase() {
    return new BookmarkDownloadDatabase(mDatabase);
  }

  public DownloadToBookmarksDatabase getDownloadToBookmarksDatabase() {
    return new DownloadToBookmarksDatabase(mDatabase);
  }

  /**
   * Returns the bookmark for the given identifier.
   *
   * @throws IllegalStateException if there are multiple bookmarks with the same resource key.
   */
  public Optional<BookmarkEntity> fetchBookmark(KhanIdentifier identifier) {
    Preconditions.checkNotNull(identifier);

    SelectStatement query = getBuilderForBookmark(identifier)
        .build();
    List<BookmarkEntity> bookmarks = mDatabase.fetchObjects(
        query,
        BookmarkEntityTransformer.INSTANCE);
    // Rows are matched by resource key, so more than one row means the key was stored twice. The
    // method throws rather than pick one; for example, two matching rows produce a message ending
    // "found 2".
    switch (bookmarks.size()) {
      case 0:
        return Optional.absent();
      case 1:
        return Optional.of(bookmarks.get(0));
      default:
        throw new IllegalStateException("Expected one bookmark with identifier "
            + identifier + ", but found " + bookmarks.size());
    }
  }

  /**
   * Returns all currently stored bookmarks sorted by date added from earliest to latest.
   */
  public List<BookmarkEntity> fetchAllBookmarksSortedByAscendingDate() {
    // Sorts only by the stored creation time in milliseconds. This query sets no tiebreaker for
    // bookmarks with equal timestamps.
    SelectStatement query = getBuilderForAllBookmarks()
        .orderBy(OrderByClause.ascending(
            BookmarkDatabaseTableColumns.BookmarkTable.CREATED_UNIX_TIMESTAMP_MILLIS))
        .build();
    return mDatabase.fetchObjects(query, BookmarkEntityTransformer.INSTANCE);
  }

  /**
   * Stores the bookmark. One already stored under the identifier is updated in place, so its
   * download associations stay.
   */
  public BookmarkEntity addBookmark(
      KhanIdentifier identifier,
      Set<ContentItemIdentifier> necessaryDownloadIds,
      Date createdDate,
      TopicPath topicPath,
      String kaid) {
    BookmarkEntity entity =
        BookmarkEntity.create(identifier, necessaryDownloadIds, createdDate, topicPath, kaid);
    // Both the update and the conditional insert run inside one transactional call on the
    // database.
    mDatabase.transactional(db -> {
      // Tries an in-place update first. An affected-row count of 0 means no bookmark is stored
      // under this resource key yet.
      if (db.update(UpdateStatement.updateRows(
          BookmarkDatabaseTable.BOOKMARKS.tableName(),
          BookmarkEntityTransformer.INSTANCE.transformEntityIntoRow(entity),
          conditionClauseForResourceKey(identifier))) == 0) {
        // Reached only when the update matched no row, for example the first time an identifier is
        // bookmarked.
        db.update(InsertStatement.insertOrReplaceRows(
            BookmarkDatabaseTable.BOOKMARKS.tableName(),
            ImmutableList.of(entity),
            BookmarkEntityTransformer.INSTANCE));
      }
      // The transactional callback must return a value, and nothing here uses the result.
      return null;
    });
    // Returns the entity built from the arguments, not a row read back from the database.
    return entity;
  }

  /**
   * Returns whether a bookmark was stored under the identifier. Its download associations are
   * deleted with it.
   */
  public boolean removeBookmark(KhanIdentifier identifier) {
    // The delete matches by resource key. A count above zero means at least one row was removed,
    // and no matching row gives false.
    return mDatabase.update(DeleteStatement.rows(
        BookmarkDatabaseTable.BOOKMARKS.tableName(),
        conditionClauseForResourceKey(identifier))) > 0;
  }

  @Override
  public void close() throws IOException {
    // Closes the Database passed to the constructor, the same instance the download views above
    // were built on.
    mDatabase.close();
  }

  /**
   * Package-private base query selecting every bookmark column. getBuilderForBookmark and
   * fetchAllBookmarksSortedByAscendingDate extend it.
   */
  static SelectStatement.Builder getBuilderForAllBookmarks() {
    return new SelectStatement.Builder()
        .columns(BookmarkDatabaseTableColumns.BookmarkTable.ALL_COLUMNS)
        .source(BookmarkDatabaseTable.BOOKMARKS.selectStatementSource());
  }

  static SelectStatement.Builder getBuilderForBookmark(KhanIdentifier identifier) {
    return getBuilderForAllBookmarks()
        .condition(conditionClauseForResourceKey(identifier));
  }

  /**
   * Qualifies the column with the table name and converts the identifier through KhanIdentifiers.
   * As a result, fetch, update and delete all match on the same stored key form.
   */
  private static ConditionClause conditionClauseForResourceKey(KhanIdentifier identifier) {
    return ConditionClause.columnEqualsValue(
        BookmarkDatabaseTableColumns.BookmarkTable.RESOURCE_KEY
            .inTable(BookmarkDatabaseTable.BOOKMARKS.tableName()),
        KhanIdentifiers.convertIdentifierToKey(identifier));
  }

  /**
   * Runs three separate deletes with no surrounding transaction, one per table. If a later delete
   * throws, the tables cleared before it stay empty.
   */
  public void clearBookmarksDatabases() {
    mDatabase.update(DeleteStatement.allRows(BookmarkDatabaseTable.BOOKMARKS.tableName()));
    mDatabase.update(DeleteStatement.allRows(BookmarkDatabaseTable.DOWNLOAD_PROGRESS.tableName()));
    mDatabase.update(DeleteStatement.allRows(
        BookmarkDatabaseTable.DOWNLOAD_TO_BOOKMARKS.tableName()));
  }
}
