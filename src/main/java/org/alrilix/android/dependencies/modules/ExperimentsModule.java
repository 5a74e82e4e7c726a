/*
 * Supplies the experiment database and the experiment manager. The database is built from the
 * application context through ExperimentDatabaseFactory. The manager combines that database, the
 * experiment API, a logger factory and a new-thread scheduler.
 */
package org.alrilix.android.dependencies.modules;

import android.content.Context;

import org.alrilix.android.database.ExperimentDatabaseFactory;
import org.alrilix.core.experiments.ExperimentManager;
import org.alrilix.core.experiments.persistence.ExperimentDatabase;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.net.api.ExperimentApi;

import rx.schedulers.Schedulers;

public class ExperimentsModule {
    public ExperimentDatabase experimentDatabase(Context applicationContext) {
        // A new ExperimentDatabaseFactory is made on each call, using the context passed in.
        return new ExperimentDatabaseFactory(applicationContext).createDatabase();
    }

    public ExperimentManager experimentManager(
            ExperimentDatabase experimentDatabase,
            ExperimentApi experimentApi,
            KALogger.Factory loggerFactory) {
        // In RxJava, Schedulers.newThread gives the manager a scheduler whose workers each run on
        // a thread of their own.
        return new ExperimentManager(
                experimentDatabase,
                experimentApi,
                Schedulers.newThread(),
                loggerFactory);
    }
}
