package org.alrilix.android.stetho;

import android.content.Context;

import org.alrilix.android.database.AllContentDatabaseFactory;
import org.alrilix.core.topictree.persistence.ObservableContentDatabase;

/**
 * Wrapper providing a way to initialize the Stetho infrastructure.
 */
public final class StethoUtils {

    /**
     * Accepts its arguments but does nothing with them, so calling it has no effect and cannot
     * throw.
     */
    public static void initialize(Context applicationContext,
            AllContentDatabaseFactory databaseFactory,
            ObservableContentDatabase observableContentDatabase) {
        // no op method.
    }
}
