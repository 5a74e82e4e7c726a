/*
 * Builds user state: the user and progress databases from their factories, and the UserManager
 * over the user database. It also builds a CurrentUserProgressManager whose factory makes one
 * UserProgressManager per kaid, all sharing the progress database passed in.
 */
package org.alrilix.android.dependencies.modules;

import android.content.Context;

import org.alrilix.android.database.UserDatabaseFactory;
import org.alrilix.android.database.UserProgressDatabaseFactory;
import org.alrilix.android.logging.AndroidKALogger;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.progress.CurrentUserProgressManager;
import org.alrilix.core.progress.UserProgressManager;
import org.alrilix.core.progress.persistence.UserProgressDatabase;
import org.alrilix.core.user.UserManager;
import org.alrilix.core.user.helpers.UserTransitionCalculator;
import org.alrilix.core.user.persistence.UserDatabase;

public class UserModule {
    public UserDatabase userDatabase(Context context) {
        return new UserDatabaseFactory(context).createDatabase();
    }

    public UserManager userManager(
            Context context,
            UserDatabase userDatabase,
            KALogger.Factory loggerFactory) {
        // The manager gets a logger tagged with its class and a new UserTransitionCalculator on
        // every call.
        return new UserManager(
                loggerFactory.createForTagClass(UserManager.class),
                userDatabase,
                new UserTransitionCalculator());
    }

    public UserProgressDatabase userProgressDatabase(Context context) {
        return new UserProgressDatabaseFactory(context).createDatabase();
    }

    public CurrentUserProgressManager.UserProgressManagerFactory userProgressManagerFactory(
            UserProgressDatabase userProgressDatabase) {
        // Uses AndroidKALogger.createFactory() for its loggers, not an injected logger factory as
        // currentProgressManager does.
        return userProgressManagerFactory(userProgressDatabase, AndroidKALogger.createFactory());
    }

    public CurrentUserProgressManager currentProgressManager(
            UserManager userManager,
            UserProgressDatabase userProgressDatabase,
            KALogger.Factory loggerFactory) {
        return new CurrentUserProgressManager(
                userManager, userProgressManagerFactory(userProgressDatabase, loggerFactory));
    }

    /**
     * The progress manager of the user signed in now; throws when no user is signed in.
     */
    public UserProgressManager progressManager(CurrentUserProgressManager currentProgressManager) {
        // toBlocking().first() blocks the calling thread until the observable emits, and throws if
        // it completes without emitting.
        return currentProgressManager.userProgressManager().toBlocking().first().value().get();
    }

    private static CurrentUserProgressManager.UserProgressManagerFactory userProgressManagerFactory(
            UserProgressDatabase userProgressDatabase, KALogger.Factory loggerFactory) {
        // Each call of the returned lambda builds a new UserProgressManager for the given kaid;
        // nothing is reused between calls with the same kaid.
        return kaid -> new UserProgressManager(userProgressDatabase, kaid,
                loggerFactory.createForTagClass(UserProgressManager.class));
    }
}
