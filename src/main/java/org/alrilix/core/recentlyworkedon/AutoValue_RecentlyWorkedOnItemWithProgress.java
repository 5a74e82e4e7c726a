/*
 * Immutable value implementation of RecentlyWorkedOnItemWithProgress that pairs an item with one
 * progress level. Both values are required, and equality and hashing use both of them.
 */
package org.alrilix.core.recentlyworkedon;

import org.alrilix.core.progress.models.UserProgressLevel;

final class AutoValue_RecentlyWorkedOnItemWithProgress extends RecentlyWorkedOnItemWithProgress {

  private final RecentlyWorkedOnItem recentlyWorkedOnItem;
  private final UserProgressLevel userProgressLevel;

  AutoValue_RecentlyWorkedOnItemWithProgress(
      RecentlyWorkedOnItem recentlyWorkedOnItem,
      UserProgressLevel userProgressLevel) {
    // Both arguments are checked at construction so that every later method can assume non-null
    // fields.
    if (recentlyWorkedOnItem == null) {
      throw new NullPointerException("Null recentlyWorkedOnItem");
    }
    this.recentlyWorkedOnItem = recentlyWorkedOnItem;
    if (userProgressLevel == null) {
      throw new NullPointerException("Null userProgressLevel");
    }
    this.userProgressLevel = userProgressLevel;
  }

  @Override
  public RecentlyWorkedOnItem recentlyWorkedOnItem() {
    return recentlyWorkedOnItem;
  }

  @Override
  public UserProgressLevel userProgressLevel() {
    return userProgressLevel;
  }

  @Override
  public String toString() {
    return "RecentlyWorkedOnItemWithProgress{"
        + "recentlyWorkedOnItem=" + recentlyWorkedOnItem + ", "
        + "userProgressLevel=" + userProgressLevel
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any RecentlyWorkedOnItemWithProgress is accepted and compared through its accessors. The
    // same item with a different level is therefore unequal.
    if (o instanceof RecentlyWorkedOnItemWithProgress) {
      RecentlyWorkedOnItemWithProgress that = (RecentlyWorkedOnItemWithProgress) o;
      return (this.recentlyWorkedOnItem.equals(that.recentlyWorkedOnItem()))
           && (this.userProgressLevel.equals(that.userProgressLevel()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The hash starts at 1, is multiplied by 1000003, is XORed with the item's hash, is multiplied
    // by 1000003 again, and is XORed with the level's hash. Equal objects therefore always hash
    // alike.
    int h = 1;
    h *= 1000003;
    h ^= this.recentlyWorkedOnItem.hashCode();
    h *= 1000003;
    h ^= this.userProgressLevel.hashCode();
    return h;
  }

}
