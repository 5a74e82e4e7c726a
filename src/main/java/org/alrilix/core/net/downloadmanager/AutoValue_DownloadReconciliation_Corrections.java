/*
 * Immutable set of corrections: filenames to delete, and content items whose download entities are
 * to be deleted. Instances come from the nested builder, which rejects any property left unset.
 * The sets are stored as passed, so equality and hashing follow the current contents of the
 * caller's sets.
 */
package org.alrilix.core.net.downloadmanager;

import java.util.Set;

import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;

final class AutoValue_DownloadReconciliation_Corrections extends DownloadReconciliation.Corrections {

  private final Set<String> deletedFilenames;
  private final Set<ContentItemIdentifier> deletedDownloadEntities;

  /**
   * The constructor is private and reached only from Builder.build(), which has already checked
   * both sets for null, so these checks cannot fire on that path.
   */
  private AutoValue_DownloadReconciliation_Corrections(
      Set<String> deletedFilenames,
      Set<ContentItemIdentifier> deletedDownloadEntities) {
    if (deletedFilenames == null) {
      throw new NullPointerException("Null deletedFilenames");
    }
    this.deletedFilenames = deletedFilenames;
    if (deletedDownloadEntities == null) {
      throw new NullPointerException("Null deletedDownloadEntities");
    }
    this.deletedDownloadEntities = deletedDownloadEntities;
  }

  @Override
  public Set<String> deletedFilenames() {
    return deletedFilenames;
  }

  @Override
  public Set<ContentItemIdentifier> deletedDownloadEntities() {
    return deletedDownloadEntities;
  }

  @Override
  public String toString() {
    return "Corrections{"
        + "deletedFilenames=" + deletedFilenames + ", "
        + "deletedDownloadEntities=" + deletedDownloadEntities
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any Corrections qualifies, and two are equal when both sets are equal by Set.equals,
    // whatever their order or implementation.
    if (o instanceof DownloadReconciliation.Corrections) {
      DownloadReconciliation.Corrections that = (DownloadReconciliation.Corrections) o;
      return (this.deletedFilenames.equals(that.deletedFilenames()))
           && (this.deletedDownloadEntities.equals(that.deletedDownloadEntities()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= deletedFilenames.hashCode();
    h$ *= 1000003;
    h$ ^= deletedDownloadEntities.hashCode();
    return h$;
  }

  /**
   * Mutable builder. Each setter replaces the earlier value and returns this for chaining, and
   * build() can be called more than once, each time giving a new object over the same sets.
   */
  static final class Builder extends DownloadReconciliation.Corrections.Builder {
    private Set<String> deletedFilenames;
    private Set<ContentItemIdentifier> deletedDownloadEntities;
    @Override
    public DownloadReconciliation.Corrections.Builder deletedFilenames(Set<String> deletedFilenames) {
      this.deletedFilenames = deletedFilenames;
      return this;
    }
    @Override
    public DownloadReconciliation.Corrections.Builder deletedDownloadEntities(Set<ContentItemIdentifier> deletedDownloadEntities) {
      this.deletedDownloadEntities = deletedDownloadEntities;
      return this;
    }
    @Override
    public DownloadReconciliation.Corrections build() {
      // Every missing name is collected before failing, so one error lists them all; with neither
      // set given the message is "Missing required properties: deletedFilenames
      // deletedDownloadEntities". An empty set counts as set, and only null counts as missing.
      String missing = "";
      if (this.deletedFilenames == null) {
        missing += " deletedFilenames";
      }
      if (this.deletedDownloadEntities == null) {
        missing += " deletedDownloadEntities";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_DownloadReconciliation_Corrections(
          this.deletedFilenames,
          this.deletedDownloadEntities);
    }
  }

}
