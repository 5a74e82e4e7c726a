package org.alrilix.android.dependencies.modules;

import android.content.Context;

import org.alrilix.android.database.UserDatabaseFactory;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.user.UserManager;
import org.alrilix.core.user.helpers.UserTransitionCalculator;
import org.alrilix.core.user.persistence.UserDatabase;

/**
 * Unlike the other modules here, this class is not final, so it can be subclassed.
 */
public class UserModule {
    public UserDatabase userDatabase(Context context) {
        return new UserDatabaseFactory(context).createDatabase();
    }

    public UserManager userManager(
            Context context,
            UserDatabase userDatabase,
            KALogger.Factory loggerFactory) {
        // The manager gets its own tagged logger and a fresh UserTransitionCalculator on each
        // call.
        return new UserManager(
                loggerFactory.createForTagClass(UserManager.class),
                userDatabase,
                new UserTransitionCalculator());
    }
}
