/*
 * Holds three download sets (all, incomplete and complete) as one immutable value, and its
 * constructor rejects null for each one. Equality, hashing and the string form are all built from
 * those three sets in that order. The sets are kept as passed in, not copied.
 */
package org.alrilix.core.net.downloadmanager;

import java.util.Set;

final class AutoValue_ManagedDownloads<T extends Download<?>> extends ManagedDownloads<T> {

  private final Set<T> all;
  private final Set<T> incomplete;
  private final Set<T> complete;

  AutoValue_ManagedDownloads(
      Set<T> all,
      Set<T> incomplete,
      Set<T> complete) {
    // Each set is checked before it is stored, so a null throws NullPointerException with a
    // message naming that set.
    if (all == null) {
      throw new NullPointerException("Null all");
    }
    this.all = all;
    if (incomplete == null) {
      throw new NullPointerException("Null incomplete");
    }
    this.incomplete = incomplete;
    if (complete == null) {
      throw new NullPointerException("Null complete");
    }
    this.complete = complete;
  }

  @Override
  public Set<T> all() {
    return all;
  }

  @Override
  public Set<T> incomplete() {
    return incomplete;
  }

  @Override
  public Set<T> complete() {
    return complete;
  }

  @Override
  public String toString() {
    return "ManagedDownloads{"
        + "all=" + all + ", "
        + "incomplete=" + incomplete + ", "
        + "complete=" + complete
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Fields are compared through the other object's accessors, so any ManagedDownloads with equal
    // sets counts as equal, not only instances of this class.
    if (o instanceof ManagedDownloads) {
      ManagedDownloads<?> that = (ManagedDownloads<?>) o;
      return (this.all.equals(that.all()))
           && (this.incomplete.equals(that.incomplete()))
           && (this.complete.equals(that.complete()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The result starts at 1000003 and XORs in each set's hash, multiplying by 1000003 between
    // terms, so swapping two sets changes the result. Int overflow wraps silently.
    int h = 1000003;
    h ^= this.all.hashCode();
    h *= 1000003;
    h ^= this.incomplete.hashCode();
    h *= 1000003;
    h ^= this.complete.hashCode();
    return h;
  }

}
