/*
 * Immutable holder for the seven collaborators of BookmarkingActivityHelper.Resources. The
 * constructor rejects each null argument with a NullPointerException naming it, and the accessors
 * return the stored references. equals, hashCode and toString all walk the same seven fields in
 * the same order. Because no field can be null, equals and hashCode call methods on the fields
 * directly, with no null guards.
 */
package org.alrilix.android.ui.utils;

import org.alrilix.core.bookmarks.BookmarkManager;
import org.alrilix.core.bookmarks.BookmarkedContentManager;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.prefs.InternalPreferences;
import org.alrilix.core.topictree.persistence.ObservableContentDatabase;
import org.alrilix.core.tracking.AnalyticsManager;
import org.alrilix.core.user.UserManager;

final class AutoValue_BookmarkingActivityHelper_Resources extends BookmarkingActivityHelper.Resources {

  private final BookmarkManager bookmarkManger;
  private final BookmarkedContentManager bookmarkedContentManager;
  private final ObservableContentDatabase observableContentDatabase;
  private final UserManager userManager;
  private final KALogger.Factory loggerFactory;
  private final InternalPreferences internalPreferences;
  private final AnalyticsManager analyticsManager;

  /**
   * Checks run in parameter order, so when several arguments are null the exception names the
   * first one; the partly built object is then never returned.
   */
  AutoValue_BookmarkingActivityHelper_Resources(
      BookmarkManager bookmarkManger,
      BookmarkedContentManager bookmarkedContentManager,
      ObservableContentDatabase observableContentDatabase,
      UserManager userManager,
      KALogger.Factory loggerFactory,
      InternalPreferences internalPreferences,
      AnalyticsManager analyticsManager) {
    if (bookmarkManger == null) {
      throw new NullPointerException("Null bookmarkManger");
    }
    this.bookmarkManger = bookmarkManger;
    if (bookmarkedContentManager == null) {
      throw new NullPointerException("Null bookmarkedContentManager");
    }
    this.bookmarkedContentManager = bookmarkedContentManager;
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
   * The accessors have package access; an override cannot narrow access, so the abstract
   * declarations have package access too, and only code in this package reads the collaborators.
   */
  @Override
  BookmarkManager bookmarkManger() {
    return bookmarkManger;
  }

  @Override
  BookmarkedContentManager bookmarkedContentManager() {
    return bookmarkedContentManager;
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

  @Override
  public String toString() {
    // Each collaborator is printed through its own toString, so the output is only as informative
    // as those types make it.
    return "Resources{"
        + "bookmarkManger=" + bookmarkManger + ", "
        + "bookmarkedContentManager=" + bookmarkedContentManager + ", "
        + "observableContentDatabase=" + observableContentDatabase + ", "
        + "userManager=" + userManager + ", "
        + "loggerFactory=" + loggerFactory + ", "
        + "internalPreferences=" + internalPreferences + ", "
        + "analyticsManager=" + analyticsManager
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any Resources implementation, not just this class, and reads the other side through
    // its accessors; the && chain stops at the first collaborator that differs.
    if (o instanceof BookmarkingActivityHelper.Resources) {
      BookmarkingActivityHelper.Resources that = (BookmarkingActivityHelper.Resources) o;
      return (this.bookmarkManger.equals(that.bookmarkManger()))
           && (this.bookmarkedContentManager.equals(that.bookmarkedContentManager()))
           && (this.observableContentDatabase.equals(that.observableContentDatabase()))
           && (this.userManager.equals(that.userManager()))
           && (this.loggerFactory.equals(that.loggerFactory()))
           && (this.internalPreferences.equals(that.internalPreferences()))
           && (this.analyticsManager.equals(that.analyticsManager()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field is folded in by multiplying by 1000003 and then XORing its hash, and int overflow
    // wraps silently. Example with one field whose hash is 5: h = 1 * 1000003 = 1000003, then
    // 1000003 ^ 5 = 1000006. Because the fields are mixed in order, swapping two collaborators
    // changes the result.
    int h = 1;
    h *= 1000003;
    h ^= this.bookmarkManger.hashCode();
    h *= 1000003;
    h ^= this.bookmarkedContentManager.hashCode();
    h *= 1000003;
    h ^= this.observableContentDatabase.hashCode();
    h *= 1000003;
    h ^= this.userManager.hashCode();
    h *= 1000003;
    h ^= this.loggerFactory.hashCode();
    h *= 1000003;
    h ^= this.internalPreferences.hashCode();
    h *= 1000003;
    h ^= this.analyticsManager.hashCode();
    return h;
  }

}
