/*
 * Runs progress queries and updates against one table of a Database, with every statement built by
 * a UserProgressDatabaseStatementFactory bound to that table's source. Reads map rows to
 * UserContentProgressEntity through UserContentProgressEntityTransformer. Writes either replace
 * one user's whole set of rows inside a transaction or insert-or-replace a single entity.
 */
package org.alrilix.core.progress.persistence;

import com.google.common.base.Preconditions;

import java.io.Closeable;
import java.io.IOException;
import java.util.Date;
import java.util.List;

import org.alrilix.core.progress.models.ContentItemUserProgress;
import org.alrilix.core.progress.models.UserContentProgressEntity;
import org.alrilix.core.progress.models.UserContentProgressEntityTransformer;
import org.alrilix.core.storage.Database;
import org.alrilix.core.storage.DatabaseException;
import org.alrilix.core.storage.implementation.DatabaseUtils;
import org.alrilix.core.storage.statements.DeleteStatement;
import org.alrilix.core.storage.statements.InsertStatement;
import org.alrilix.core.storage.statements.SelectStatement;
import org.alrilix.core.storage.statements.SelectStatementSource;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;

/**
 * Uses a UserProgressDatabaseStatementFactory to provide a set of methods to get and set content
 * progress in a generic way.
 */
public class GenericUserProgressDatabase implements Closeable {
  private final Database mDatabase;
  private final UserProgressDatabaseStatementFactory mStatementFactory;

  /**
   * Convenience constructor that binds a new statement factory to the given table source.
   */
  public GenericUserProgressDatabase(
      Database database,
      SelectStatementSource source) {
    this(database, new UserProgressDatabaseStatementFactory(source));
  }

  public GenericUserProgressDatabase(
      Database database,
      UserProgressDatabaseStatementFactory statementFactory) {
    mDatabase = Preconditions.checkNotNull(database);
    mStatementFactory = Preconditions.checkNotNull(statementFactory);
  }

  /**
   * Returns the rows for one user and item, newest creation timestamp first, because the factory
   * orders every select descending by that column. The list is empty when nothing is stored.
   */
  public List<UserContentProgressEntity> getContentProgress(
      ContentItemIdentifier itemIdentifier,
      String userId) {
    SelectStatement statement = mStatementFactory.selectStatementForContentItemProgress(
        itemIdentifier,
        userId);
    return mDatabase.fetchObjects(
        statement,
        UserContentProgressEntityTransformer.INSTANCE);
  }

  /**
   * Fetch all the progress. Includes timestamp information.
   */
  public List<UserContentProgressEntity> getAllContentProgressEntities(String userId) {
    SelectStatement statement = mStatementFactory.selectStatementForAllProgressEntities(userId);
    return mDatabase.fetchObjects(
        statement,
        UserContentProgressEntityTransformer.INSTANCE);
  }

  /**
   * Both statements are built before the transaction starts. The delete of the user's rows and the
   * inserts of the new ones then run inside mDatabase.transactional, so they are made in one
   * transaction. An empty progress list leaves the user with no rows.
   */
  public void replaceAllContentProgress(List<ContentItemUserProgress> progress, String userId)
      throws DatabaseException {
    DeleteStatement deleteStatement = mStatementFactory.deleteStatementForAllUserProgress(userId);
    Iterable<InsertStatement> insertStatements = mStatementFactory.insertStatementsForProgress(
        progress,
        userId);
    mDatabase.transactional(db -> {
      db.update(deleteStatement);
      DatabaseUtils.insertAll(db, insertStatements);
      return null;
    });
  }

  /**
   * Builds the entity for this user and progress, writes it with an insert-or-replace statement,
   * and returns that same entity to the caller.
   */
  public UserContentProgressEntity setContentProgress(
      ContentItemUserProgress progress,
      String userId) {
    UserContentProgressEntity entity = UserContentProgressEntity.create(userId, progress);
    mDatabase.update(mStatementFactory.insertStatementForSettingContentProgress(entity));
    return entity;
  }

  /**
   * Deletes only this user's rows for the item whose creation timestamp equals the given Date, as
   * converted by EntityTransformers.fromDate.
   */
  public void deleteContentProgress(
      ContentItemIdentifier itemIdentifier,
      String userId,
      Date timestamp) {
    mDatabase.update(mStatementFactory.deleteStatementForProgress(
        itemIdentifier,
        userId,
        timestamp
    ));
  }

  /**
   * Matches on the item alone, so the item's rows are removed for every user.
   */
  public void deleteAllContentProgress(ContentItemIdentifier itemIdentifier) {
    mDatabase.update(mStatementFactory.deleteStatementForAllContentProgress(itemIdentifier));
  }

  /**
   * Closes the Database that was given to the constructor.
   */
  @Override
  public void close() throws IOException {
    mDatabase.close();
  }
}
