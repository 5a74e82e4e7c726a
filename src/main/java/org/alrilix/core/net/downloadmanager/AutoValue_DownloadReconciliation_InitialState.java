/*
 * Immutable record of downloaded resources: a map from resource key to a long value, built through
 * a nested builder that requires the map. The map is kept as given, and equality and hashing
 * delegate to it.
 */
package org.alrilix.core.net.downloadmanager;

import java.util.Map;

final class AutoValue_DownloadReconciliation_InitialState extends DownloadReconciliation.InitialState {

  private final Map<KhanDownloadableResource.Key, Long> downloadedResources;

  /**
   * The constructor is private and reached only from Builder.build(), so a missing map is reported
   * as IllegalStateException there rather than as NullPointerException here.
   */
  private AutoValue_DownloadReconciliation_InitialState(
      Map<KhanDownloadableResource.Key, Long> downloadedResources) {
    if (downloadedResources == null) {
      throw new NullPointerException("Null downloadedResources");
    }
    this.downloadedResources = downloadedResources;
  }

  @Override
  public Map<KhanDownloadableResource.Key, Long> downloadedResources() {
    return downloadedResources;
  }

  @Override
  public String toString() {
    return "InitialState{"
        + "downloadedResources=" + downloadedResources
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof DownloadReconciliation.InitialState) {
      DownloadReconciliation.InitialState that = (DownloadReconciliation.InitialState) o;
      // Two states are equal when their maps hold the same key-value pairs, whatever map class
      // each one uses.
      return (this.downloadedResources.equals(that.downloadedResources()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= downloadedResources.hashCode();
    return h$;
  }

  /**
   * Mutable builder with a single property; calling the setter again replaces the earlier map.
   */
  static final class Builder extends DownloadReconciliation.InitialState.Builder {
    private Map<KhanDownloadableResource.Key, Long> downloadedResources;
    @Override
    public DownloadReconciliation.InitialState.Builder downloadedResources(Map<KhanDownloadableResource.Key, Long> downloadedResources) {
      this.downloadedResources = downloadedResources;
      return this;
    }
    @Override
    public DownloadReconciliation.InitialState build() {
      // A missing map gives the message "Missing required properties: downloadedResources", while
      // an empty map passes.
      String missing = "";
      if (this.downloadedResources == null) {
        missing += " downloadedResources";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_DownloadReconciliation_InitialState(
          this.downloadedResources);
    }
  }

}
