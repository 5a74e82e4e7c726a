/*
 * Turns the key-to-size map from a reconciliation's initial state into a map keyed by complete
 * KhanDownloadableResource objects. It gathers the distinct content identifiers, fetches those
 * items from the content database in one call, and then builds the resource for each key's type,
 * carrying over the size. Keys whose content item is not returned are left out.
 */
package org.alrilix.core.net.downloadmanager;

import com.google.auto.value.AutoValue;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableMap;

import java.util.Map;
import java.util.Set;

import org.alrilix.core.exceptions.BaseRuntimeException;
import org.alrilix.core.net.api.ApiBaseUrl;
import org.alrilix.core.net.downloadmanager.KhanDownloadableResource.Key;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifiable;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.models.Video;
import org.alrilix.core.topictree.persistence.ContentDatabase;

/**
 * An immutable collection of {@link DownloadableResource} instances thought to have been
 * downloaded.
 */
@AutoValue
public abstract class DownloadableResourceReconciliation {

  /**
   * Values are the file sizes copied unchanged from the initial state's map.
   */
  public abstract Map<KhanDownloadableResource, Long> downloadedResources();

  /**
   * Private, so the public create taking a database and base URL is the only way to get an
   * instance.
   */
  private static DownloadableResourceReconciliation create(
      Map<KhanDownloadableResource, Long> downloadedResources) {
    return new AutoValue_DownloadableResourceReconciliation(downloadedResources);
  }

  /**
   * Create a DownloadableResourceReconciliation from reconciliation state.
   */
  public static DownloadableResourceReconciliation create(
      ContentDatabase contentDatabase,
      ApiBaseUrl apiBaseUrl,
      DownloadReconciliation.InitialState reconciliationState) {
    Map<Key, Long> downloadedResources = reconciliationState.downloadedResources();
    // toSet removes duplicates. The MP4 and subtitles keys for one video share an identifier, so
    // each item is fetched only once.
    Set<ContentItemIdentifier> identifierSet = FluentIterable.from(downloadedResources.keySet())
        .transform(Key::contentItemIdentifier)
        .toSet();
    Map<ContentItemIdentifier, ? extends ContentItemIdentifiable> identifierToContentMap =
        contentDatabase.fetchContentItems(identifierSet);
    ImmutableMap.Builder<KhanDownloadableResource, Long> builder = ImmutableMap.builder();
    for (Map.Entry<Key, Long> entry : downloadedResources.entrySet()) {
      Key key = entry.getKey();
      ContentItemIdentifiable content = identifierToContentMap.get(key.contentItemIdentifier());
      // Items absent from the database are skipped, so the result can have fewer entries than the
      // input map.
      if (content != null) {
        KhanDownloadableResource downloadableResource =
            createDownloadableResource(key, content, apiBaseUrl);
        // ImmutableMap.Builder rejects duplicates at build, so two keys yielding equal resources
        // would make build throw IllegalArgumentException.
        builder.put(downloadableResource, entry.getValue());
      }
    }

    return create(builder.build());
  }

  private static KhanDownloadableResource createDownloadableResource(
      Key key,
      ContentItemIdentifiable contentItem,
      ApiBaseUrl baseUrl) {
    // Both branches cast the content to Video, so content of another kind throws
    // ClassCastException. A key type with no case throws BaseRuntimeException.
    switch (key.type()) {
      case VIDEO_MP4:
        return KhanDownloadableResource.forVideoMp4((Video) contentItem);
      case VIDEO_SUBTITLES:
        // Only the transcript resource takes the API base URL; the MP4 resource is built from the
        // video alone.
        return KhanDownloadableResource.forVideoTranscript(baseUrl, (Video) contentItem);
      default:
        throw new BaseRuntimeException("Cannot create a KhanDownloadableResource for key: " + key);
    }
  }
}
