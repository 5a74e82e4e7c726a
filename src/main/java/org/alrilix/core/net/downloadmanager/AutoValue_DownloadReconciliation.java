/*
 * Immutable pair of a reconciliation's starting state and the corrections to apply. Both are
 * required, and equality and hashing cover the two of them.
 */
package org.alrilix.core.net.downloadmanager;

final class AutoValue_DownloadReconciliation extends DownloadReconciliation {

  private final InitialState initialState;
  private final Corrections corrections;

  AutoValue_DownloadReconciliation(
      InitialState initialState,
      Corrections corrections) {
    // Each field is assigned right after its own null check, so a null initialState fails before
    // corrections is looked at.
    if (initialState == null) {
      throw new NullPointerException("Null initialState");
    }
    this.initialState = initialState;
    if (corrections == null) {
      throw new NullPointerException("Null corrections");
    }
    this.corrections = corrections;
  }

  @Override
  public InitialState initialState() {
    return initialState;
  }

  @Override
  public Corrections corrections() {
    return corrections;
  }

  @Override
  public String toString() {
    return "DownloadReconciliation{"
        + "initialState=" + initialState + ", "
        + "corrections=" + corrections
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any DownloadReconciliation qualifies, so the other side is compared through its accessors
    // rather than its fields.
    if (o instanceof DownloadReconciliation) {
      DownloadReconciliation that = (DownloadReconciliation) o;
      return (this.initialState.equals(that.initialState()))
           && (this.corrections.equals(that.corrections()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The hash folds initialState first and corrections second, each time multiplying by 1000003
    // and then XORing.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= initialState.hashCode();
    h$ *= 1000003;
    h$ ^= corrections.hashCode();
    return h$;
  }

}
