/*
 * Bundles the dependencies that BookmarkingHelper reads into one immutable object.
 * BookmarkingHelper.Resources.create is the construction path, and the constructor rejects any
 * null argument. The helper then pulls each dependency through these accessors when it wires its
 * bookmark streams, removes bookmarks, reads preferences and records conversions. Equality and
 * hashing cover every field, so two instances built from the same dependency objects compare
 * equal.
 */
package org.alrilix.android.ui.utils;

import org.alrilix.core.bookmarks.BookmarkManager;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.prefs.InternalPreferences;
import org.alrilix.core.topictree.persistence.ObservableContentDatabase;
import org.alrilix.core.tracking.AnalyticsManager;
import org.alrilix.core.user.UserManager;

final class AutoValue_BookmarkingHelper_Resources extends BookmarkingHelper.Resources {

  private final BookmarkManager bookmarkManger;
  private final ObservableContentDatabase observableContentDatabase;
  private final UserManager userManager;
  private final KALogger.Factory loggerFactory;
  private final InternalPreferences internalPreferences;
  private final AnalyticsManager analyticsManager;

  AutoValue_BookmarkingHelper_Resources(
      BookmarkManager bookmarkManger,
      ObservableContentDatabase observableContentDatabase,
      UserManager userManager,
      KALogger.Factory loggerFactory,
      InternalPreferences internalPreferences,
      AnalyticsManager analyticsManager) {
    // Each argument is checked in declaration order before its field is set. The first null
    // argument names itself in the exception message, and no instance is returned.
    if (bookmarkManger == null) {
      throw new NullPointerException("Null bookmarkManger");
    }
    this.bookmarkManger = bookmarkManger;
    if (observableContentDatabase == null) {
      throw new NullPointerException("Null observableContentDatabase");
    }
    this.observableContentDatabase = observableContentDatabase;
    if (userManager == null) {
      throw new NullPointerException("Null userManager");
    }
    this.userManager = userManager;
    if (loggerFactory == null) {
      throw new NullPointerException("Null loggerFactory");
    }
    this.loggerFactory = loggerFactory;
    if (internalPreferences == null) {
      throw new NullPointerException("Null internalPreferences");
    }
    this.internalPreferences = internalPreferences;
    if (analyticsManager == null) {
      throw new NullPointerException("Null analyticsManager");
    }
    this.analyticsManager = analyticsManager;
  }

  /**
   * Accessors keep the package-private visibility of the abstract methods they implement. Only
   * code in this package, such as BookmarkingHelper, can reach a dependency.
   */
  @Override
  BookmarkManager bookmarkManger() {
    return bookmarkManger;
  }

  @Override
  ObservableContentDatabase observableContentDatabase() {
    return observableContentDatabase;
  }

  @Override
  UserManager userManager() {
    return userManager;
  }

  @Override
  KALogger.Factory loggerFactory() {
    return loggerFactory;
  }

  @Override
  InternalPreferences internalPreferences() {
    return internalPreferences;
  }

  @Override
  AnalyticsManager analyticsManager() {
    return analyticsManager;
  }

  /**
   * The text is built from each dependency's own toString, so it shows only what those classes
   * print.
   */
  @Override
  public String toString() {
    return "Resources{"
        + "bookmarkManger=" + bookmarkManger() + ", "
        + "observableContentDatabase=" + observableContentDatabase() + ", "
        + "userManager=" + userManager() + ", "
        + "loggerFactory=" + loggerFactory() + ", "
        + "internalPreferences=" + internalPreferences() + ", "
        + "analyticsManager=" + analyticsManager()
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any Resources implementation and compares all six dependencies with equals. The
    // receivers are this instance's fields, which the constructor guarantees are non-null.
    if (o instanceof BookmarkingHelper.Resources) {
      BookmarkingHelper.Resources that = (BookmarkingHelper.Resources) o;
      return (this.bookmarkManger().equals(that.bookmarkManger()))
           && (this.observableContentDatabase().equals(that.observableContentDatabase()))
           && (this.userManager().equals(that.userManager()))
           && (this.loggerFactory().equals(that.loggerFactory()))
           && (this.internalPreferences().equals(that.internalPreferences()))
           && (this.analyticsManager().equals(that.analyticsManager()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Folds the fields in the same order as equals. The running value is multiplied by 1000003
    // before the next field's hash is XOR-ed in. Overflow wraps, and the field order affects the
    // result.
    int h = 1;
    h *= 1000003;
    h ^= this.bookmarkManger().hashCode();
    h *= 1000003;
    h ^= this.observableContentDatabase().hashCode();
    h *= 1000003;
    h ^= this.userManager().hashCode();
    h *= 1000003;
    h ^= this.loggerFactory().hashCode();
    h *= 1000003;
    h ^= this.internalPreferences().hashCode();
    h *= 1000003;
    h ^= this.analyticsManager().hashCode();
    return h;
  }

}
