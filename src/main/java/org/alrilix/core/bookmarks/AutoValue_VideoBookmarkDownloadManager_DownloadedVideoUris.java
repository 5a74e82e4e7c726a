/*
 * An immutable pair of URIs, one for the MP4 video and one for the JSON subtitles, with value
 * equality over both. Neither may be null: the constructor throws a NullPointerException naming
 * the missing one.
 */
package org.alrilix.core.bookmarks;

import java.net.URI;

final class AutoValue_VideoBookmarkDownloadManager_DownloadedVideoUris extends VideoBookmarkDownloadManager.DownloadedVideoUris {

  private final URI mp4Video;

  private final URI jsonSubtitles;

  AutoValue_VideoBookmarkDownloadManager_DownloadedVideoUris(
      URI mp4Video,
      URI jsonSubtitles) {
    if (mp4Video == null) {
      throw new NullPointerException("Null mp4Video");
    }
    this.mp4Video = mp4Video;
    if (jsonSubtitles == null) {
      throw new NullPointerException("Null jsonSubtitles");
    }
    this.jsonSubtitles = jsonSubtitles;
  }

  @Override
  public URI mp4Video() {
    return mp4Video;
  }

  @Override
  public URI jsonSubtitles() {
    return jsonSubtitles;
  }

  @Override
  public String toString() {
    return "DownloadedVideoUris{"
        + "mp4Video=" + mp4Video + ", "
        + "jsonSubtitles=" + jsonSubtitles
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Equality accepts any DownloadedVideoUris implementation and compares both URIs through its
    // accessors.
    if (o instanceof VideoBookmarkDownloadManager.DownloadedVideoUris) {
      VideoBookmarkDownloadManager.DownloadedVideoUris that = (VideoBookmarkDownloadManager.DownloadedVideoUris) o;
      return (this.mp4Video.equals(that.mp4Video()))
           && (this.jsonSubtitles.equals(that.jsonSubtitles()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts from 1000003, xors in the video hash, multiplies by 1000003 with int wrap-around,
    // then xors in the subtitles hash.
    int h = 1000003;
    h ^= mp4Video.hashCode();
    h *= 1000003;
    h ^= jsonSubtitles.hashCode();
    return h;
  }

}
