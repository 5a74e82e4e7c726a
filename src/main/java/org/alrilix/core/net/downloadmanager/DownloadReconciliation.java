/*
 * Immutable result of reconciling recorded downloads against files on disk. It pairs InitialState,
 * a map from resource Key to the file size found for each resource judged downloaded, with
 * Corrections, the file names and content item identifiers to delete.
 * DownloadReconciliationFactory fills both parts and then combines them through the
 * package-private create.
 */
package org.alrilix.core.net.downloadmanager;

import com.google.auto.value.AutoValue;

import java.util.Map;
import java.util.Set;

import org.alrilix.core.net.downloadmanager.KhanDownloadableResource.Key;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;

/**
 * A reconciliation of {@link KhanDownloadableResource} files we believe have been downloaded
 * and the actual downloaded resources.
 */
@AutoValue
public abstract class DownloadReconciliation {
  public abstract InitialState initialState();
  public abstract Corrections corrections();

  /**
   * Package-private, so only code in this package can assemble one, after building both parts.
   */
  static DownloadReconciliation create(InitialState initialState, Corrections corrections) {
    return new AutoValue_DownloadReconciliation(initialState, corrections);
  }

  /**
   * The consistent reconciliation initial state.
   */
  @AutoValue
  public abstract static class InitialState {
    /**
     * For each video judged downloaded, the factory puts two entries here, an MP4 key and a
     * subtitles key, each mapped to its on-disk size.
     */
    public abstract Map<Key, Long> downloadedResources();

    public static Builder builder() {
      return new AutoValue_DownloadReconciliation_InitialState.Builder();
    }

    /**
     * Goes through the builder, so whatever checks build applies also apply to this shortcut.
     */
    public static InitialState create(Map<Key, Long> downloadedResources) {
      return builder()
          .downloadedResources(downloadedResources)
          .build();
    }

    @AutoValue.Builder
    public abstract static class Builder {
      public abstract Builder downloadedResources(Map<Key, Long> downloadedResources);
      public abstract InitialState build();
    }
  }

  /**
   * The files and download entities to delete for the reconciliation.
   */
  @AutoValue
  public abstract static class Corrections {
    public abstract Set<String> deletedFilenames();
    public abstract Set<ContentItemIdentifier> deletedDownloadEntities();

    public static Builder builder() {
      return new AutoValue_DownloadReconciliation_Corrections.Builder();
    }

    /**
     * Filenames come from Key filenames of the MP4 and transcript files; the identifiers name
     * download entity records to remove.
     */
    public static Corrections create(Set<String> deletedFilenames, Set<ContentItemIdentifier> deletedDownloadEntities) {
      return builder()
          .deletedFilenames(deletedFilenames)
          .deletedDownloadEntities(deletedDownloadEntities)
          .build();
    }

    @AutoValue.Builder
    public abstract static class Builder {
      public abstract Builder deletedFilenames(Set<String> deletedFilenames);
      public abstract Builder deletedDownloadEntities(Set<ContentItemIdentifier> deletedDownloadEntities);
      public abstract Corrections build();
    }
  }
}
