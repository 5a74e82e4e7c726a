/*
 * Gson fills these fields from the icon manifest's JSON keys, and getLookupMap turns them into an
 * immutable map from topic identifier to icon entry. For each topic, addIcons works out the local
 * file name, allowing a revision rename, and checks its extension. It then asks getUrlMap for one
 * remote URI per recognized size. getUrlMap builds each file name from the manifest entry, its md5
 * hash, the size and an uploaded extension picked by getUploadedExtension, and formatUri places it
 * under the base URL. A malformed entry stops the whole build with an exception.
 */
package org.alrilix.android.ui.utils;

import android.net.Uri;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableMap;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

import org.alrilix.core.exceptions.UnrecognizedExtensionException;
import org.alrilix.core.storage.Strings;
import org.alrilix.core.topictree.identifiers.TopicIdentifier;
import org.alrilix.core.util.IconSize;

/**
 * Represents a subset of the data in `iconography_manifest.json`.
 */
/* package */ class IconData {
  /**
   * Maps manifest entries to md5 hash values.
   */
  @SerializedName("md5sums")
  private Map<String, String> mIconHashValues;

  /**
   * Maps topic identifiers to icon file names.
   */
  @SerializedName("inherited_icons")
  private Map<String, String> mInheritedIcons;

  /**
   * Maps topic identifiers to icon file names.
   */
  @SerializedName("non_inherited_icons")
  private Map<String, String> mNonInheritedIcons;

  /**
   * Maps {@link TopicIcon.Extension} strings to the uploaded extension strings.
   */
  @SerializedName("formats")
  private Map<String, List<String>> mAvailableFormats;

  @SerializedName("base_url")
  private String mBaseUrl;

  @SerializedName("sizes")
  private List<String> mAvailableSizes;

  @SerializedName("revisions")
  private Map<String, String> mFileNameRevisions;

  /**
   * Generates a map between content identifier and {@link TopicIcon.IconEntry}.
   */
  /* package */ Map<TopicIdentifier, TopicIcon.IconEntry> getLookupMap()
      throws IllegalStateException {
    // Guava's builder throws IllegalArgumentException at build time if a topic appears in both the
    // inherited and non-inherited maps, so each topic may be listed only once.
    return ImmutableMap.<TopicIdentifier, TopicIcon.IconEntry>builder()
        .putAll(addIcons(mInheritedIcons, true))
        .putAll(addIcons(mNonInheritedIcons, false))
        .build();
  }

  private ImmutableMap<TopicIdentifier, TopicIcon.IconEntry> addIcons(
      Map<String, String> iconFileNames,
      boolean isInherited) throws IllegalStateException {
    // The sizes are parsed again on each call, so the size list must yield at least one recognized
    // size or every call fails.
    List<IconSize> iconSizes = getIconSizesFromStrings(mAvailableSizes);
    ImmutableMap.Builder<TopicIdentifier, TopicIcon.IconEntry> iconMapBuilder
        = ImmutableMap.builder();

    for (String topicId : iconFileNames.keySet()) {
      // The manifest gives us the file name of an icon. The local file name may have a
      // revision. The manifest entry and its hash value are combined with the sizes and the
      // extensions to create the urls.
      String manifestEntry = iconFileNames.get(topicId);
      // The manifest name must contain exactly one dot: 'math.png' passes the check below, while
      // 'math.v2.png' fails it.
      String[] parts = manifestEntry.split("\\.");
      Preconditions.checkState(
          parts.length == 2,
          "Malformed manifest entry: " + manifestEntry);

      // A revisions entry, if present, replaces the local name; without one the manifest name
      // itself is used. For example, 'math.png' mapped to 'math_2.png' gives the base name
      // 'math_2'.
      String fileName = Optional.fromNullable(mFileNameRevisions.get(manifestEntry))
          .or(manifestEntry);
      parts = fileName.split("\\.");
      Preconditions.checkState(parts.length == 2, "Malformed on-disk name: " + fileName);

      // A revision may rename the file but must keep the manifest entry's extension.
      Preconditions.checkState(
          manifestEntry.split("\\.")[1].equals(parts[1]),
          "Local resource revision resulted in new extension: "
              + manifestEntry.split("\\.")[1]
              + " vs. " + parts[1]);

      String baseFileName = parts[0];

      TopicIcon.Extension entryExtension = TopicIcon.Extension.forValue(parts[1]);

      // The revised local name only becomes the entry's name, while the URLs are built from the
      // unrevised manifest name and its hash.
      TopicIcon.IconEntry entry = TopicIcon.IconEntry.create(
          baseFileName,
          entryExtension,
          isInherited,
          getUrlMap(
              manifestEntry,
              mIconHashValues.get(manifestEntry),
              Uri.parse(mBaseUrl),
              entryExtension,
              iconSizes,
              mAvailableFormats));
      iconMapBuilder.put(TopicIdentifier.create(topicId), entry);
    }

    return iconMapBuilder.build();
  }

  private static List<IconSize> getIconSizesFromStrings(List<String> sizes) {
    // Size strings for which IconSize.fromString gives absent are dropped rather than causing a
    // failure.
    List<IconSize> iconSizeList = FluentIterable.from(sizes)
        .transform(IconSize::fromString)
        .filter(Optional::isPresent)
        .transform(Optional::get)
        .toList();

    Preconditions.checkState(iconSizeList.size() > 0);

    return iconSizeList;
  }

  private static Map<IconSize, Uri> getUrlMap(
      String basePath,
      String hash,
      Uri baseUrl,
      TopicIcon.Extension extension,
      List<IconSize> sizes,
      Map<String, List<String>> formats) {
    Strings.checkNotEmpty(basePath);
    Strings.checkNotEmpty(hash);
    Preconditions.checkNotNull(baseUrl);
    Preconditions.checkNotNull(extension);
    Preconditions.checkNotNull(sizes);
    Preconditions.checkNotNull(formats);

    ImmutableMap.Builder<IconSize, Uri> builder = ImmutableMap.builder();
    for (IconSize size : sizes) {
      // For the manifest entry 'math.png', hash h and uploaded extension 'png', each size s gives
      // 'math.png-h-s.png', where s is the size's toString text.
      String fileName = String.format(
          "%s-%s-%s.%s",
          basePath,
          hash,
          size.toString(),
          getUploadedExtension(extension, formats));
      builder.put(size, formatUri(baseUrl, fileName));
    }

    return builder.build();
  }

  /**
   * Copies only the scheme, authority and path segments of the base URL, then adds the file name
   * as one more encoded segment, so any query or fragment on the base URL is not carried over.
   */
  private static Uri formatUri(Uri uri, String filePath) {
    Uri.Builder builder = new Uri.Builder();
    builder.scheme(uri.getScheme()).authority(uri.getAuthority());
    for (String str : uri.getPathSegments()) {
      builder.appendPath(str);
    }
    builder.appendPath(filePath);

    return builder.build();
  }

  private static String getUploadedExtension(
      TopicIcon.Extension extension,
      Map<String, List<String>> formats) {
    // The key is the lowercased enum name, so JPEG looks up 'jpeg'. The first listed format that
    // Extension recognizes wins, so ['webp', 'png'] yields 'png'. A missing key, or a list with no
    // supported format, throws.
    List<String> uploadedFormats = formats.get(extension.toString().toLowerCase());
    if (uploadedFormats == null) {
      throw new UnrecognizedExtensionException(extension.toString());
    } else {
      for (String ext : uploadedFormats) {
        if (TopicIcon.Extension.isSupported(ext)) {
          return ext;
        }
      }
    }

    throw new UnrecognizedExtensionException(extension.toString());
  }
}
