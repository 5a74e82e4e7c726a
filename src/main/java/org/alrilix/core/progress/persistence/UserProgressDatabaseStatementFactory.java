/*
 * Builds the select, insert and delete statements for one progress table, named by the
 * SelectStatementSource passed in, so the current and pending progress tables share one set of
 * queries. Rows are matched by user through the KAID column and by item through CONTENT_KEY. Every
 * select returns all columns, newest creation timestamp first.
 */
package org.alrilix.core.progress.persistence;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.util.Date;
import java.util.List;

import org.alrilix.core.progress.models.ContentItemUserProgress;
import org.alrilix.core.progress.models.UserContentProgressEntity;
import org.alrilix.core.progress.models.UserContentProgressEntityTransformer;
import org.alrilix.core.progress.persistence.UserProgressDatabaseTableColumns.ContentProgressTable;
import org.alrilix.core.storage.EntityTransformers;
import org.alrilix.core.storage.statements.ConditionClause;
import org.alrilix.core.storage.statements.DeleteStatement;
import org.alrilix.core.storage.statements.InsertStatement;
import org.alrilix.core.storage.statements.OrderByClause;
import org.alrilix.core.storage.statements.SelectStatement;
import org.alrilix.core.storage.statements.SelectStatementSource;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.identifiers.KhanIdentifiers;

final class UserProgressDatabaseStatementFactory {
  /**
   * Descending creation order puts the newest row at index 0 of every select result, and callers
   * rely on that to take the latest pending progress.
   */
  private static final OrderByClause TIMESTAMP_ORDER_CLAUSE = OrderByClause
      .descending(ContentProgressTable.CREATED_UNIX_TIMESTAMP_MILLIS);

  /**
   * The table source: selects take it directly, while inserts and deletes use its toString() as
   * the table name.
   */
  private final SelectStatementSource mSource;

  // A set of statements for querying/modifying a user progress database table: this class is
  // used by the PendingContentProgress and ContentProgress tables of the UserProgressDatabase
  // to avoid duplication.
  UserProgressDatabaseStatementFactory(SelectStatementSource source) {
    mSource = Preconditions.checkNotNull(source);
  }

  /**
   * The three conditions are joined with AND, so a timestamp with no exact match for this user and
   * item deletes nothing.
   */
  public DeleteStatement deleteStatementForProgress(
      ContentItemIdentifier identifier,
      String userId,
      Date timestamp) {

    ConditionClause condition = ConditionClause.and(
        itemIdentifiersEqualsClause(identifier),
        userIdEqualsClause(userId),
        ConditionClause.columnEqualsValue(
            ContentProgressTable.CREATED_UNIX_TIMESTAMP_MILLIS,
            /* timestamp value = */ EntityTransformers.fromDate(timestamp)));

    return DeleteStatement.rows(mSource.toString(), condition);
  }

  /**
   * Matches every row of the user, whatever the item.
   */
  public DeleteStatement deleteStatementForAllUserProgress(String userId) {
    return DeleteStatement.rows(mSource.toString(), userIdEqualsClause(userId));
  }

  /**
   * Unlike the other deletes, this one adds no user condition.
   */
  public DeleteStatement deleteStatementForAllContentProgress(
      ContentItemIdentifier contentItemIdentifier) {
    return DeleteStatement.rows(mSource.toString(), itemIdentifiersEqualsClause(contentItemIdentifier));
  }

  /**
   * Lists.transform returns a lazy view, so UserContentProgressEntity.create runs again each time
   * an element is read rather than once up front. These statements only insert, so the caller
   * deletes the user's old rows first.
   */
  public Iterable<InsertStatement> insertStatementsForProgress(
      List<ContentItemUserProgress> progress,
      final String userId) {

    List<UserContentProgressEntity> progressEntities = Lists.transform(
        progress,
        element -> UserContentProgressEntity.create(userId, element));

    return InsertStatement.insertBatchedRows(
        mSource.toString(),
        progressEntities,
        UserContentProgressEntityTransformer.INSTANCE);
  }

  /**
   * Uses insertOrReplaceRows with a one-element list. What gets replaced depends on the target
   * table's keys: ContentProgress has a primary key on user and content key, and the pending table
   * has none.
   */
  public InsertStatement insertStatementForSettingContentProgress(UserContentProgressEntity entity) {
    return InsertStatement.insertOrReplaceRows(
        mSource.toString(),
        ImmutableList.of(entity),
        UserContentProgressEntityTransformer.INSTANCE);
  }

  public SelectStatement selectStatementForAllProgressEntities(String userId) {
    return selectStatementBuilderForProgressEntities()
        .condition(userIdEqualsClause(userId))
        .build();
  }

  /**
   * Gets a list of UserContentProgressEntity rows for the specified user and contentItemIdentifier
   */
  public SelectStatement selectStatementForContentItemProgress(
      ContentItemIdentifier contentItemIdentifier,
      String userId) {
    // Both conditions must match. With the ContentProgress primary key this gives at most one row,
    // while the pending table can return several, newest first.
    ConditionClause condition = ConditionClause.and(
        itemIdentifiersEqualsClause(contentItemIdentifier),
        userIdEqualsClause(userId));

    return selectStatementBuilderForProgressEntities()
        .condition(condition)
        .build();
  }

  private static ConditionClause userIdEqualsClause(String userId) {
    return ConditionClause.columnEqualsValue(ContentProgressTable.KAID, userId);
  }

  /**
   * Only CONTENT_KEY is compared, not CONTENT_KIND, so the key from convertIdentifierToKey alone
   * has to tell items apart.
   */
  private static ConditionClause itemIdentifiersEqualsClause(
      ContentItemIdentifier contentItemIdentifier) {
    return ConditionClause.columnEqualsValue(
        ContentProgressTable.CONTENT_KEY,
        KhanIdentifiers.convertIdentifierToKey(contentItemIdentifier));
  }

  /**
   * Shared base for every select: all columns, this table, newest creation timestamp first.
   * Callers add only the condition.
   */
  private SelectStatement.Builder selectStatementBuilderForProgressEntities() {
    return new SelectStatement.Builder()
        .columns(ContentProgressTable.ALL_COLUMNS)
        .source(mSource)
        .orderBy(TIMESTAMP_ORDER_CLAUSE);
  }
}
