/*
 * Immutable wrapper around a map from downloadable resource to a long value. A null map is
 * rejected, and equality and hashing are taken from the map.
 */
package org.alrilix.core.net.downloadmanager;

import java.util.Map;

final class AutoValue_DownloadableResourceReconciliation extends DownloadableResourceReconciliation {

  private final Map<KhanDownloadableResource, Long> downloadedResources;

  /**
   * The map is kept as given, so later changes to a mutable map show through the accessor and
   * change the hash code.
   */
  AutoValue_DownloadableResourceReconciliation(
      Map<KhanDownloadableResource, Long> downloadedResources) {
    if (downloadedResources == null) {
      throw new NullPointerException("Null downloadedResources");
    }
    this.downloadedResources = downloadedResources;
  }

  @Override
  public Map<KhanDownloadableResource, Long> downloadedResources() {
    return downloadedResources;
  }

  @Override
  public String toString() {
    return "DownloadableResourceReconciliation{"
        + "downloadedResources=" + downloadedResources
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof DownloadableResourceReconciliation) {
      DownloadableResourceReconciliation that = (DownloadableResourceReconciliation) o;
      // Equality is plain Map.equals on the two maps, so the map classes may differ as long as the
      // entries match.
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

}
