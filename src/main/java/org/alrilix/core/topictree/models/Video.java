package org.alrilix.core.topictree.models;

import com.google.auto.value.AutoValue;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.base.Objects;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;
import com.google.common.collect.Sets;

import java.util.Map;
import java.util.Set;

import okhttp3.HttpUrl;

import org.alrilix.core.exceptions.BaseRuntimeException;
import org.alrilix.core.storage.StorageEncoder;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifiable;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.identifiers.ContentItemKind;

/**
 * Value type for a playable video. Strings are stored already encoded, and every format in it is
 * supported.
 */
@AutoValue
public abstract class Video implements ContentItemIdentifiable {
  public abstract String contentId();

  public abstract Set<DownloadFormat> availableDownloadFormats();

  public abstract long duration();

  public abstract long downloadSizeBytes();

  public abstract String translatedTitle();

  public abstract String translatedYoutubeId();

  @Override
  public ContentItemIdentifier getIdentifier() {
    return getContentIdentifier();
  }

  /**
   * Checked only against url2 in isSameDownloadUrl; url1's host is never looked at.
   */
  static final Set<String> allowedHosts = ImmutableSet.of("fastly.kastatic.org", "cdn.kastatic.org");

  /**
   * Converts download URLs and download file sizes into a Video.
   *
   * Each URL is associated with a DownloadFormat. The download size is taken from the preferred
   * format among the download URLs. If no size is known for that format, the download size falls
   * back to 0. A Video without any download URLs has a download size of 0.
   *
   * Throws if the download URLs contain no usable format or an unsupported format.
   *
   * @param id            id of video object
   * @param title         title of video object
   */
  public static Video fromDownloadUrls(
      String id,
      Map<DownloadFormat, HttpUrl> downloadUrls,
      Map<DownloadFormat, Long> downloadSizes,
      long durationMillis,
      String title,
      String youtubeId) {
    // Only the keys are kept. The URL values are ignored, and getDownloadUrl rebuilds URLs from
    // the youtube id.
    Set<DownloadFormat> downloadFormats = downloadUrls.keySet();
    // An empty map skips chooseDownloadFormat, which would otherwise throw. A map holding only PNG
    // throws MissingDownloadUrlsException here, before create's format check runs.
    long downloadSizeBytes = downloadFormats.isEmpty()
        ? 0
        : Optional.fromNullable(downloadSizes.get(chooseDownloadFormat(downloadFormats))).or(0L);

    return create(id, downloadFormats, durationMillis, downloadSizeBytes, title, youtubeId);
  }

  /** Convenience for a self-documenting way of making a Video from just some data. */
  public static Video create(
      String id,
      Set<DownloadFormat> downloadFormats,
      long durationMillis,
      long downloadSizeBytes,
      String title,
      String youtubeId) {
    // A zero or negative duration is rejected. A zero size is allowed, for videos without a known
    // download.
    Preconditions.checkArgument(durationMillis > 0, "Invalid duration: " + durationMillis);
    Preconditions.checkArgument(downloadSizeBytes >= 0, "Invalid downloadSizeBytes: " + downloadSizeBytes);
    // Every format must have isSupported set, so PNG in the set fails here.
    Preconditions.checkArgument(
        Iterables.all(downloadFormats, Video::isSupportedFormat),
        "Unsupported download format detected for " + id + ": " + downloadFormats);

    // id, title and youtubeId are stored in encoded form, so the getters and getContentIdentifier
    // return encoded values.
    return new AutoValue_Video(
        StorageEncoder.encode(id),
        Sets.immutableEnumSet(downloadFormats),
        durationMillis,
        downloadSizeBytes,
        StorageEncoder.encode(title),
        StorageEncoder.encode(youtubeId));
  }

  private static boolean isSupportedFormat(DownloadFormat format) {
    return format.isSupported;
  }

  public ContentItemIdentifier getContentIdentifier() {
    return ContentItemIdentifier.create(ContentItemKind.VIDEO, contentId());
  }

  static String toMp4Url(String youtubeId) {
    return String.format(
        "https://fastly.kastatic.org/ka-youtube-converted/%s.mp4/%s.mp4", youtubeId, youtubeId);
  }

  static String toM3u8Url(String youtubeId) {
    return String.format(
        "https://fastly.kastatic.org/ka-youtube-converted/%s.m3u8/%s.m3u8", youtubeId, youtubeId);
  }

  static String toMp4LowUrl(String youtubeId) {
    return String.format(
        "https://fastly.kastatic.org/ka-youtube-converted/%s.mp4-low/%s-low.mp4",
        youtubeId, youtubeId);
  }

  /**
   * Returns the URL which should be used to download this video.
   *
   * <p>If this video doesn't have a download URL for the given DownloadFormat,
   * Optional.absent() is returned.
   *
   * @see #availableDownloadFormats() for available downloadable formats
   */
  public Optional<HttpUrl> getDownloadUrl(DownloadFormat format) {
    // Formats not stored on this video give absent rather than a URL.
    if (!availableDownloadFormats().contains(format)) {
      return Optional.absent();
    }

    switch (format) {
      case MP4:
        return Optional.of(HttpUrl.parse(toMp4Url(translatedYoutubeId())));
      case M3U8:
        return Optional.of(HttpUrl.parse(toM3u8Url(translatedYoutubeId())));
      case MP4_LOW:
        // The low variant differs in both segments: abc.mp4-low/abc-low.mp4.
        return Optional.of(HttpUrl.parse(toMp4LowUrl(translatedYoutubeId())));
      // PNG is a known format but has no download URL.
      case PNG:
        throw new IllegalArgumentException("Unsupported download format: " + format);
      default:
        throw new IllegalArgumentException("Invalid download format: " + format);
    }
  }

  /**
   * The URL of the preferred format, the one whose size is downloadSizeBytes.
   *
   * @throws MissingDownloadUrlsException if the video has no playable format
   */
  public HttpUrl getPreferredDownloadUrl() {
    return getDownloadUrl(chooseDownloadFormat(availableDownloadFormats())).get();
  }

  /**
   * Compares only encoded path and query. Scheme, port and url1's host do not take part.
   */
  public static boolean isSameDownloadUrl(HttpUrl url1, HttpUrl url2) {
    return Objects.equal(url1.encodedPath(), url2.encodedPath())
        && Objects.equal(url1.encodedQuery(), url2.encodedQuery())
        // Check that url2 belongs to an approved host.
        && allowedHosts.contains(url2.host());
  }

  private static class MissingDownloadUrlsException extends BaseRuntimeException {
    MissingDownloadUrlsException(String message) {
      super(message);
    }
  }

  public enum DownloadFormat {
    MP4(true),
    M3U8(true),
    MP4_LOW(true),
    /**
     * Its false flag makes create reject any Video that lists it.
     */
    PNG(false); // Known but not supported.

    public final boolean isSupported;

    DownloadFormat(boolean isSupported) {
      this.isSupported = isSupported;
    }
  }

  /**
   * The order MP4_LOW, MP4, M3U8 decides whose size becomes downloadSizeBytes.
   */
  private static DownloadFormat chooseDownloadFormat(Set<DownloadFormat> formats) {
    if (formats.contains(DownloadFormat.MP4_LOW)) {
      return DownloadFormat.MP4_LOW;
    } else if (formats.contains(DownloadFormat.MP4)) {
      return DownloadFormat.MP4;
    } else if (formats.contains(DownloadFormat.M3U8)) {
      return DownloadFormat.M3U8;
    } else {
      // Reached when the set is non-empty but holds none of the three playable formats.
      throw new MissingDownloadUrlsException("No valid download URLs");
    }
  }

  @Override
  public String getTranslatedTitle() {
    return translatedTitle();
  }
}
