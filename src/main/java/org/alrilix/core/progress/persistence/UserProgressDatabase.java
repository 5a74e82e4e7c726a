package org.alrilix.core.progress.persistence;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.io.Closeable;
import java.io.IOException;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.alrilix.core.exceptions.BaseRuntimeException;
import org.alrilix.core.progress.models.ContentItemUserProgress;
import org.alrilix.core.progress.models.ContentItemUserProgressUtil;
import org.alrilix.core.progress.models.UserContentProgressEntity;
import org.alrilix.core.progress.models.VideoUserProgress;
import org.alrilix.core.storage.Database;
import org.alrilix.core.storage.DatabaseOpener;
import org.alrilix.core.storage.implementation.DatabaseUtils;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.identifiers.ContentItemKind;

/**
 * This class is a wrapper around two database tables, which each contain the same type of data,
 * but are used in different situations:
 * ContentProgress - This table mirrors the progress reported by the server.
 * PendingContentProgress - This table stores progress made locally that has not yet been
 * processed by the server. When present, pending progress is preferred over current progress.
 */
public class UserProgressDatabase implements Closeable {

  /**
   * Both wrap the same Database and differ only in the table they read and write.
   */
  private final GenericUserProgressDatabase mCurrentProgressDatabase;
  private final GenericUserProgressDatabase mPendingProgressDatabase;

  /**
   * @param databaseName   The name of the database to be created.
   */
  public static UserProgressDatabase withOpener(
      String databaseName,
      DatabaseOpener<? extends Database> databaseOpener) {

    // Migrations run before either wrapper is built, so both tables exist before any statement is
    // issued.
    Database database = DatabaseUtils.openAndMigrateDatabase(
        databaseName,
        databaseOpener,
        UserProgressDatabaseMigrations.createUserProgressDatabaseMigrator());

    return new UserProgressDatabase(
        new GenericUserProgressDatabase(database, UserProgressDatabaseTables.Sources.CONTENT_PROGRESS),
        new GenericUserProgressDatabase(database, UserProgressDatabaseTables.Sources.PENDING_PROGRESS));
  }

  UserProgressDatabase(
      GenericUserProgressDatabase currentProgressDatabase,
      GenericUserProgressDatabase pendingProgressDatabase) {
    mCurrentProgressDatabase = Preconditions.checkNotNull(currentProgressDatabase);
    mPendingProgressDatabase = Preconditions.checkNotNull(pendingProgressDatabase);
  }

  /**
   * Gets a list of all pending content progress entities for the specified user.
   */
  public List<UserContentProgressEntity> getPendingProgressEntities(String userId) {
    return mPendingProgressDatabase.getAllContentProgressEntities(userId);
  }

  /**
   * The progress of every item the user has any for: its latest pending progress, else its
   * current progress.
   */
  public List<ContentItemUserProgress> getAllContentProgress(String userId) {
    Map<ContentItemIdentifier, ContentItemUserProgress> progress = new LinkedHashMap<>();
    for (UserContentProgressEntity entity : mCurrentProgressDatabase.getAllContentProgressEntities(userId)) {
      progress.put(entity.progress().contentItemIdentifier(), entity.progress());
    }
    // Pending rows come newest first, so they are applied oldest first and the newest stays.
    for (UserContentProgressEntity entity
        : Lists.reverse(mPendingProgressDatabase.getAllContentProgressEntities(userId))) {
      progress.put(entity.progress().contentItemIdentifier(), entity.progress());
    }
    return ImmutableList.copyOf(progress.values());
  }

  /**
   * Remove all pending data for a given content item.
   */
  public void removePendingProgressEntities(ContentItemIdentifier contentItemIdentifier) {
    mPendingProgressDatabase.deleteAllContentProgress(contentItemIdentifier);
  }

  /**
   * Gets the latest pending content progress if there is any, otherwise the current progress.
   */
  public ContentItemUserProgress getContentProgress(
      ContentItemIdentifier contentItemIdentifier,
      String userId) {
    // Pending rows take precedence over current ones, whatever their contents.
    List<UserContentProgressEntity> pendingProgressEntities = mPendingProgressDatabase
        .getContentProgress(contentItemIdentifier, userId);
    if (pendingProgressEntities.isEmpty()) {
      List<UserContentProgressEntity> currentProgressEntities = mCurrentProgressDatabase
          .getContentProgress(contentItemIdentifier, userId);
      // ContentProgress has (kaid, content key) as its primary key, so at most one row is
      // expected. Zero rows yield not-started progress, never null; more than one is treated as
      // corrupt and throws.
      switch (currentProgressEntities.size()) {
        case 0:
          return ContentItemUserProgressUtil.createNotStartedUserProgress(contentItemIdentifier);
        case 1:
          return currentProgressEntities.get(0).progress();
        default:
          throw new BaseRuntimeException("Invalid result (more rows than expected): "
              + currentProgressEntities);
      }
    } else {
      // Since ordering of items in the pending table is descending, only get the first item
      return pendingProgressEntities.get(0).progress();
    }
  }

  /**
   * Replaces a user's current progress database results.
   */
  public void replaceAllContentProgress(
      List<ContentItemUserProgress> allContentProgress,
      String userId) {
    mCurrentProgressDatabase.replaceAllContentProgress(allContentProgress, userId);
  }

  /**
   * Sets the latest pending state locally.
   */
  public UserContentProgressEntity setContentProgress(
      ContentItemUserProgress contentProgress,
      String userId) {
    // Checked before the write so an invalid video entry never reaches the pending table.
    verifyValidContentProgress(contentProgress);

    return mPendingProgressDatabase.setContentProgress(contentProgress, userId);
  }

  /**
   * Stores progress the server reported as the user's current progress.
   */
  public void setCurrentContentProgress(ContentItemUserProgress contentProgress, String userId) {
    mCurrentProgressDatabase.setContentProgress(contentProgress, userId);
  }

  /**
   * Only videos are checked; other kinds pass unchanged. The cast assumes that the VIDEO kind
   * always comes with a VideoUserProgress.
   */
  private void verifyValidContentProgress(ContentItemUserProgress contentProgress) {
    // Video progress stored in the pending table must have incremental seconds watched.
    if (contentProgress.getItemKind() == ContentItemKind.VIDEO) {
      VideoUserProgress videoProgress = (VideoUserProgress) contentProgress;
      Preconditions.checkArgument(
          videoProgress.incrementalSecondsWatched().isPresent(),
          "Tried to store VideoUserProgress in the pending table without "
          + "incrementalSecondsWatched: " + videoProgress);
    }
  }

  /**
   * Moves the pending progress identified by timestamp to the current progress.
   */
  public void setContentProgressAsCurrent(
      ContentItemIdentifier contentItemIdentifier,
      String userId,
      Date timestamp) {

    // Matches on the exact createdAt. If no pending row has this timestamp, for example because it
    // was already moved, the call does nothing.
    Optional<UserContentProgressEntity> pendingProgressEntity = Iterables.tryFind(
          mPendingProgressDatabase.getContentProgress(contentItemIdentifier, userId),
          pendingProgress -> pendingProgress.createdAt().equals(timestamp));

    if (pendingProgressEntity.isPresent()) {
        moveProgressToCurrentDatabase(
            contentItemIdentifier,
            userId,
            timestamp,
            pendingProgressEntity.get().progress());
    }
  }

  /**
   * Current is written first, then the pending row is deleted, as two separate writes. If the
   * delete does not happen, the pending row still wins in getContentProgress, and a repeated call
   * with the same timestamp performs the move again.
   */
  private void moveProgressToCurrentDatabase(
      ContentItemIdentifier contentItemIdentifier,
      String userId,
      Date timestamp,
      ContentItemUserProgress progress) {
    mCurrentProgressDatabase.setContentProgress(progress, userId);
    mPendingProgressDatabase.deleteContentProgress(contentItemIdentifier, userId, timestamp);
  }

  @Override
  public void close() throws IOException {
    mCurrentProgressDatabase.close();
    mPendingProgressDatabase.close();
  }
}
