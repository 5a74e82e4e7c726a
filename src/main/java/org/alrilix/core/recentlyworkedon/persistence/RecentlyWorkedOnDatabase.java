/*
 * Keeps per-user recently worked on entries in two tables, one for content items and one for
 * subjects, through a shared Database. Adding an entry inserts or replaces its row and, in the
 * same transaction, deletes that user's rows beyond the newest N by timestamp, where N is 10 by
 * default. Entries can be removed for one identifier and user, or for one identifier across all
 * users. Fetches turn rows into entities with the shared transformer INSTANCE and sort them newest
 * first, optionally filtered to one user.
 */
package org.alrilix.core.recentlyworkedon.persistence;

import static org.alrilix.core.recentlyworkedon.persistence.RecentlyWorkedOnDatabaseTable.RECENTLY_WORKED_ON_ITEMS;
import static org.alrilix.core.recentlyworkedon.persistence.RecentlyWorkedOnDatabaseTable.RECENTLY_WORKED_ON_SUBJECTS;
import static org.alrilix.core.recentlyworkedon.persistence.RecentlyWorkedOnDatabaseTableColumns.RecentlyWorkedOnTable.ID;
import static org.alrilix.core.recentlyworkedon.persistence.RecentlyWorkedOnDatabaseTableColumns.RecentlyWorkedOnTable.LAST_WORKED_ON_UNIX_TIMESTAMP_MILLIS;
import static org.alrilix.core.recentlyworkedon.persistence.RecentlyWorkedOnEntityTransformer.INSTANCE;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import java.io.Closeable;
import java.io.IOException;
import java.util.Date;
import java.util.List;

import org.alrilix.core.recentlyworkedon.persistence.RecentlyWorkedOnDatabaseTableColumns.RecentlyWorkedOnTable;
import org.alrilix.core.storage.Database;
import org.alrilix.core.storage.statements.ConditionClause;
import org.alrilix.core.storage.statements.DeleteStatement;
import org.alrilix.core.storage.statements.InsertStatement;
import org.alrilix.core.storage.statements.LimitClause;
import org.alrilix.core.storage.statements.OrderByClause;
import org.alrilix.core.storage.statements.SelectStatement;
import org.alrilix.core.storage.statements.SelectStatementSource;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.identifiers.KhanIdentifier;
import org.alrilix.core.topictree.identifiers.KhanIdentifiers;
import org.alrilix.core.topictree.identifiers.TopicIdentifier;
import org.alrilix.core.topictree.models.TopicPath;

/**
 * Stores recently worked on items and subjects, keeping at most a fixed number of the most recent
 * entries per user in each table.
 */
public class RecentlyWorkedOnDatabase implements Closeable {

  private final Database mDatabase;
  /**
   * Per-user cap per table, used as the OFFSET of the trimming subquery, so rows ranked at
   * position N or later are deleted; with 0 every row of the user, including the one just added,
   * would be removed.
   */
  private final int mMaxNumRecentlyWorkedOnEntities;

  public RecentlyWorkedOnDatabase(Database database) {
    this(database, 10);
  }

  /* package */ RecentlyWorkedOnDatabase(Database database, int maxNumResultsPerTable) {
    // Fails fast with a NullPointerException rather than on the first query.
    mDatabase = Preconditions.checkNotNull(database);
    mMaxNumRecentlyWorkedOnEntities = maxNumResultsPerTable;
  }

  public RecentlyWorkedOnEntity addRecentlyWorkedOnItem(
      ContentItemIdentifier itemIdentifier,
      String kaid,
      Date lastWorkedOnDate,
      TopicPath topicPath) {
    return addRecentlyWorkedOnEntity(
        RecentlyWorkedOnEntity.forItem(itemIdentifier, kaid, lastWorkedOnDate, topicPath),
        RECENTLY_WORKED_ON_ITEMS,
        kaid);
  }

  public RecentlyWorkedOnEntity addRecentlyWorkedOnSubject(
      TopicIdentifier topicIdentifier,
      String kaid,
      Date lastWorkedOnDate,
      TopicPath topicPath) {
    return addRecentlyWorkedOnEntity(
        RecentlyWorkedOnEntity.forSubject(topicIdentifier, kaid, lastWorkedOnDate, topicPath),
        RECENTLY_WORKED_ON_SUBJECTS,
        kaid);
  }

  /**
   * True only when exactly one row was deleted; the (kaid, id) primary key means at most one row
   * can match.
   */
  public boolean removeRecentlyWorkedOnItem(ContentItemIdentifier itemIdentifier, String kaid) {
    return removeRecentlyWorkedOnEntity(RECENTLY_WORKED_ON_ITEMS.tableName(), itemIdentifier, kaid);
  }

  public boolean removeRecentlyWorkedOnSubject(TopicIdentifier topicIdentifier, String kaid) {
    return removeRecentlyWorkedOnEntity(
        RECENTLY_WORKED_ON_SUBJECTS.tableName(), topicIdentifier, kaid);
  }

  /**
   * Has no kaid condition, so it deletes this item for every user; true if at least one row went.
   */
  public boolean removeRecentlyWorkedOnItemsWithIdentifier(ContentItemIdentifier itemIdentifier) {
    return removeRecentlyWorkedOnEntitiesWithIdentifier(
        RECENTLY_WORKED_ON_ITEMS.tableName(),
        itemIdentifier);
  }

  public boolean removeRecentlyWorkedOnSubjectsWithIdentifier(TopicIdentifier topicIdentifier) {
    return removeRecentlyWorkedOnEntitiesWithIdentifier(
        RECENTLY_WORKED_ON_SUBJECTS.tableName(),
        topicIdentifier);
  }

  /**
   * Rows of all users, newest first.
   */
  public List<RecentlyWorkedOnEntity> fetchAllRecentlyWorkedOnContentItemEntities() {
    return mDatabase.fetchObjects(
        selectStatementForReturningAllItems(RECENTLY_WORKED_ON_ITEMS.selectStatementSource()),
        INSTANCE);
  }

  public List<RecentlyWorkedOnEntity> fetchAllRecentlyWorkedOnSubjectEntities() {
    return mDatabase.fetchObjects(
        selectStatementForReturningAllItems(RECENTLY_WORKED_ON_SUBJECTS.selectStatementSource()),
        INSTANCE);
  }

  /**
   * Only this user's rows, newest first; at most the cap once trimming has run for that user.
   */
  public List<RecentlyWorkedOnEntity> fetchRecentlyWorkedOnContentItemsSortedByDescendingDate(
      String kaid) {
    return mDatabase.fetchObjects(
        selectStatementForReturningAllItems(
            RECENTLY_WORKED_ON_ITEMS.selectStatementSource(), kaid),
        INSTANCE);
  }

  public List<RecentlyWorkedOnEntity> fetchRecentlyWorkedOnSubjectsSortedByDescendingDate(
      String kaid) {
    return mDatabase.fetchObjects(
        selectStatementForReturningAllItems(
            RECENTLY_WORKED_ON_SUBJECTS.selectStatementSource(), kaid),
        INSTANCE);
  }

  @Override
  public void close() throws IOException {
    mDatabase.close();
  }

  private RecentlyWorkedOnEntity addRecentlyWorkedOnEntity(
      RecentlyWorkedOnEntity entity,
      RecentlyWorkedOnDatabaseTable table,
      String kaid) {
    // The insert and the trim run in one transaction so they commit or fail together; the lambda
    // returns null only to satisfy the callback's result type.
    mDatabase.transactional((db) -> {
      // With primary key (kaid, id), adding an entry the user already has replaces that row,
      // refreshing its date instead of adding a duplicate.
      db.update(InsertStatement.insertOrReplaceRows(table.tableName(),
          ImmutableList.of(entity),
          INSTANCE));

      // Keep only the most recent entries for this user.
      DeleteStatement deleteStatement = deleteStatementForRemovingExcessRows(
          table.tableName(),
          table.selectStatementSource(),
          kaid,
          mMaxNumRecentlyWorkedOnEntities);
      // Example with cap 10: the user has 10 rows and a new one is added, giving 11; the subquery
      // skips the 10 newest and returns the oldest id, which is deleted. If the new entry's date
      // is older than all others, it is the row removed.
      db.update(deleteStatement);
      return null;
    });
    // Returns the entity that was built, even if the trim just deleted its row.
    return entity;
  }

  private boolean removeRecentlyWorkedOnEntity(
      String tableName,
      KhanIdentifier identifier,
      String kaid) {
    return mDatabase.update(DeleteStatement.rows(tableName,
        conditionClauseForMatchingIdAndKaid(identifier, kaid))) == 1;
  }

  private boolean removeRecentlyWorkedOnEntitiesWithIdentifier(
      String tableName,
      KhanIdentifier identifier) {
    return mDatabase.update(DeleteStatement.rows(tableName,
       conditionClauseForMatchingContentItems(identifier))) > 0;
  }

  /**
   * Shared base: all columns, newest first; callers add a user condition, and the trimming query
   * also narrows the columns to id.
   */
  private static SelectStatement.Builder createSelectStatementBuilderForFetchingAllItems(
      SelectStatementSource selectStatementSource) {
    return new SelectStatement.Builder()
        .columns(RecentlyWorkedOnTable.ALL_COLUMNS)
        .source(selectStatementSource)
        .orderBy(OrderByClause.descending(LAST_WORKED_ON_UNIX_TIMESTAMP_MILLIS));
  }

  private static ConditionClause conditionClauseForMatchingKaid(String kaid) {
    return ConditionClause.columnEqualsValue(RecentlyWorkedOnTable.KAID, kaid);
  }

  private static SelectStatement selectStatementForReturningAllItems(
      SelectStatementSource selectStatementSource, String kaid) {
    return createSelectStatementBuilderForFetchingAllItems(selectStatementSource)
        .condition(conditionClauseForMatchingKaid(kaid))
        .build();
  }

  private static SelectStatement selectStatementForReturningAllItems(
      SelectStatementSource selectStatementSource) {
    return createSelectStatementBuilderForFetchingAllItems(selectStatementSource)
        .build();
  }

  /**
   * The outer kaid condition is needed because an id is shared across users: without it, an id
   * found in this user's excess rows would also delete other users' rows with that id.
   */
  private static DeleteStatement deleteStatementForRemovingExcessRows(
      String tableName,
      SelectStatementSource selectStatementSource,
      String kaid,
      int maxNumResultsPerTable) {
    // noLimitWithOffset skips the maxNumResultsPerTable newest rows and returns all the rest, so
    // only excess ids are selected.
    SelectStatement selectStatement = createSelectStatementBuilderForFetchingAllItems(
        selectStatementSource)
        .condition(conditionClauseForMatchingKaid(kaid))
        .columns(ID)
        .limit(LimitClause.noLimitWithOffset(maxNumResultsPerTable))
        .build();

    // We essentially do the below statement.
    //
    // DELETE FROM <table> WHERE kaid = <kaid> AND id IN (
    //   SELECT id FROM <table> WHERE kaid = <kaid>
    //   ORDER BY last_worked_on_unix_timestamp_millis DESC LIMIT -1 OFFSET <limit>
    // );
    return DeleteStatement.rows(
        tableName,
        ConditionClause.and(
            conditionClauseForMatchingKaid(kaid),
            ConditionClause.in(ID, selectStatement)));
  }

  /**
   * Matches one user's row whose id column equals the identifier converted to its stored key form.
   */
  private static ConditionClause conditionClauseForMatchingIdAndKaid(
      KhanIdentifier identifier,
      String kaid) {
    return ConditionClause.and(
        conditionClauseForMatchingKaid(kaid),
        ConditionClause.columnEqualsValue(ID, KhanIdentifiers.convertIdentifierToKey(identifier)));
  }

  /**
   * Matches by id alone, so rows of every user with this identifier are selected.
   */
  private static ConditionClause conditionClauseForMatchingContentItems(
      KhanIdentifier identifier) {
    return ConditionClause.columnEqualsValue(
        ID,
        KhanIdentifiers.convertIdentifierToKey(identifier));
  }
}
