/*
 * Declares how the recently-worked-on objects are built: a database from the context, a manager on
 * top of that database and the content database, and a reconciler and an item mutator that both
 * take the manager. The methods take their inputs as parameters and keep no fields, so the order
 * of construction comes from their parameter lists: the manager needs the database first, and the
 * reconciler and mutator need the manager.
 */
package org.alrilix.android.dependencies.modules;

import android.content.Context;

import org.alrilix.android.database.RecentlyWorkedOnDatabaseFactory;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.recentlyworkedon.RecentlyWorkedOnItemMutator;
import org.alrilix.core.recentlyworkedon.RecentlyWorkedOnManager;
import org.alrilix.core.recentlyworkedon.persistence.RecentlyWorkedOnDatabase;
import org.alrilix.core.recentlyworkedon.persistence.RecentlyWorkedOnReconciler;
import org.alrilix.core.topictree.persistence.ObservableContentDatabase;
import org.alrilix.core.user.UserManager;
import org.alrilix.core.util.ObservableUtils;

public class RecentlyWorkedOnModule {

  /**
   * Wraps the context in a new RecentlyWorkedOnDatabaseFactory on every call and returns whatever
   * its createDatabase gives.
   */
  public RecentlyWorkedOnDatabase recentlyWorkedOnDatabase(Context context) {
    return new RecentlyWorkedOnDatabaseFactory(context).createDatabase();
  }

  public RecentlyWorkedOnManager recentlyWorkedOnManager(
      RecentlyWorkedOnDatabase recentlyWorkedOnDatabase,
      ObservableContentDatabase contentDatabase,
      KALogger.Factory loggerFactory) {
    // The scheduler is not a parameter: this method requests it from
    // ObservableUtils.singleThreadScheduler each time it runs, passing the manager's fully
    // qualified class name.
    return new RecentlyWorkedOnManager(
        recentlyWorkedOnDatabase,
        contentDatabase,
        ObservableUtils.singleThreadScheduler(RecentlyWorkedOnManager.class.getName()),
        loggerFactory);
  }

  public RecentlyWorkedOnReconciler recentlyWorkedOnReconciler(
      RecentlyWorkedOnManager recentlyWorkedOnManager) {
    return new RecentlyWorkedOnReconciler(recentlyWorkedOnManager);
  }

  public RecentlyWorkedOnItemMutator recentlyWorkedOnItemMutator(
      RecentlyWorkedOnManager recentlyWorkedOnManager,
      UserManager userManager) {
    // The active user session is read once, when the mutator is built, and passed in as a value;
    // this method does not read it again afterwards.
    return new RecentlyWorkedOnItemMutator(
        recentlyWorkedOnManager,
        userManager.getActiveUserSession());
  }
}
