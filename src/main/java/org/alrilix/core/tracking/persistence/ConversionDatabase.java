package org.alrilix.core.tracking.persistence;

import static com.google.common.base.Preconditions.checkNotNull;

import java.io.Closeable;
import java.io.IOException;

import org.alrilix.core.logging.KALogger;
import org.alrilix.core.storage.Database;
import org.alrilix.core.storage.DatabaseOpener;
import org.alrilix.core.storage.ThreadSafeDatabase;
import org.alrilix.core.storage.implementation.DatabaseUtils;
import org.alrilix.core.tracking.ConversionJsonConverter;
import org.alrilix.core.tracking.persistence.data_transformers.ConversionEntityTransformer;

/**
 * Owns the Database it is given, and closing this object closes that database.
 */
public class ConversionDatabase implements Closeable {

  /**
   * Shared by all instances; maps Conversions rows to ConversionEntity values and conversions back
   * to rows.
   */
  private static final ConversionEntityTransformer CONVERSION_TRANSFORMER =
      new ConversionEntityTransformer(new ConversionJsonConverter());

  private final KALogger mLogger;
  private final Database mDatabase;

  /**
   * The database should not be used directly when the database is created, it must first check for
   * migrations to be executed.  This means that the only way to get a database to interact with
   * should be through the {@link #withDatabaseOpener} method.
   */
  public ConversionDatabase(Database database, KALogger logger) {
    mDatabase = checkNotNull(database);
    mLogger = checkNotNull(logger);
  }

  public static ConversionDatabase withDatabaseOpener(KALogger.Factory logFactory,
      DatabaseOpener<ThreadSafeDatabase> opener, String databaseName) {
    checkNotNull(opener);
    checkNotNull(databaseName);
    // The schema migrations run before construction, so the instance returned here always sees the
    // Conversions table.
    ThreadSafeDatabase database = DatabaseUtils.openAndMigrateDatabase(
        databaseName,
        opener,
        ConversionDatabaseMigrations.createConversionDatabaseMigrator());
    return new ConversionDatabase(database, logFactory.createForTagClass(ConversionDatabase.class));
  }

  @Override
  public void close() throws IOException {
    mDatabase.close();
  }
}
