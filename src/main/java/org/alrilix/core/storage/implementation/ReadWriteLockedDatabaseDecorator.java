/*
 * Guards one wrapped database with one ReentrantReadWriteLock. fetchObjects takes the shared read
 * lock, while update, transactional and close take the exclusive write lock. Each call holds its
 * lock only for the single delegated call. Close therefore waits until running reads and writes
 * finish, and no new call starts until it returns.
 */
package org.alrilix.core.storage.implementation;

import com.google.common.base.Preconditions;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.alrilix.core.storage.Database;
import org.alrilix.core.storage.DatabaseOpener;
import org.alrilix.core.storage.DatabaseRowToEntityTransformer;
import org.alrilix.core.storage.ThreadSafeDatabase;
import org.alrilix.core.storage.statements.SelectStatement;
import org.alrilix.core.storage.statements.SqlStatement;

/**
 * Lets any number of threads read at once, while a write, transaction or close runs alone. A
 * transaction works on the undecorated database, so it never waits on its own lock.
 */
public final class ReadWriteLockedDatabaseDecorator implements ThreadSafeDatabase {
  private final Database mDatabase;
  /**
   * Built in its default non-fair mode. Because it is reentrant, a thread holding the write lock
   * may also take the read lock, but a thread holding only the read lock cannot upgrade to the
   * write lock.
   */
  private final ReadWriteLock mLock = new ReentrantReadWriteLock();

  public ReadWriteLockedDatabaseDecorator(Database database) {
    mDatabase = Preconditions.checkNotNull(database);
  }

  /**
   * Each opened database gets its own decorator and so its own lock, so two decorators opened on
   * the same path do not exclude each other.
   */
  public static DatabaseOpener<ThreadSafeDatabase> databaseOpener(
      DatabaseOpener<? extends Database> opener) {
    return databasePath -> new ReadWriteLockedDatabaseDecorator(opener.open(databasePath));
  }

  @Override
  public <T> List<T> fetchObjects(
      SelectStatement statement,
      DatabaseRowToEntityTransformer<T> transformer) {
    Lock lock = mLock.readLock();
    // The lock is taken before the try, so the unlock in finally runs only when the lock was
    // actually acquired.
    lock.lock();
    try {
      return mDatabase.fetchObjects(statement, transformer);
    } finally {
      lock.unlock();
    }
  }

  @Override
  public int update(SqlStatement statement) {
    Lock lock = mLock.writeLock();
    lock.lock();
    try {
      return mDatabase.update(statement);
    } finally {
      lock.unlock();
    }
  }

  @Override
  public <T> T transactional(Transaction<T> transaction) {
    Lock lock = mLock.writeLock();
    lock.lock();
    try {
      return mDatabase.transactional(transaction);
    } finally {
      lock.unlock();
    }
  }

  @Override
  public void close() throws IOException {
    Lock lock = mLock.writeLock();
    lock.lock();
    try {
      mDatabase.close();
    } finally {
      lock.unlock();
    }
  }
}
