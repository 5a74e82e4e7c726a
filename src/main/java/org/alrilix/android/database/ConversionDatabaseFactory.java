/*
 * Builds the ConversionDatabase stored as conversions.db in the app's database directory.
 * AbstractDatabaseFactory.createDatabase makes the parent directory and passes the absolute path
 * here.
 */
package org.alrilix.android.database;

import android.content.Context;

import org.alrilix.core.logging.KALogger;
import org.alrilix.core.storage.implementation.ReadWriteLockedDatabaseDecorator;
import org.alrilix.core.tracking.persistence.ConversionDatabase;

/**
 * Provides a {@link ConversionDatabase} for use on Android.
 */
public final class ConversionDatabaseFactory extends AbstractDatabaseFactory<ConversionDatabase> {
    private final KALogger.Factory mLoggerFactory;

    public ConversionDatabaseFactory(Context context, KALogger.Factory loggerFactory) {
        super(context);
        mLoggerFactory = loggerFactory;
    }

    @Override
    protected ConversionDatabase createDatabase(String databasePath) {
        // Each opened AndroidDatabase is wrapped through ReadWriteLockedDatabaseDecorator's opener
        // before ConversionDatabase receives it, together with the logger factory.
        return ConversionDatabase.withDatabaseOpener(
                mLoggerFactory,
                ReadWriteLockedDatabaseDecorator.databaseOpener(AndroidDatabase.OPENER),
                databasePath);
    }

    @Override
    protected String getDatabaseName() {
        return "conversions.db";
    }
}
