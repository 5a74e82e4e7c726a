/*
 * Immutable value holding a download id, its video and subtitles sub-paths, and a list of bookmark
 * ids. The constructor rejects nulls, and equality and hashing cover all four fields.
 */
package org.alrilix.android.reactnative;

import java.util.List;

final class AutoValue_ReactNativeBookmarksModule_DownloadData extends ReactNativeBookmarksModule.DownloadData {

  private final String id;
  private final String videoSubPath;
  private final String subtitlesSubPath;
  /**
   * The caller's list reference is stored as given with no copy here, so later changes to that
   * list show in the accessor, equals and hashCode.
   */
  private final List<String> bookmarkIds;

  AutoValue_ReactNativeBookmarksModule_DownloadData(
      String id,
      String videoSubPath,
      String subtitlesSubPath,
      List<String> bookmarkIds) {
    // Checks run in parameter order; the first null argument throws with that field's name and no
    // object is built.
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
    if (videoSubPath == null) {
      throw new NullPointerException("Null videoSubPath");
    }
    this.videoSubPath = videoSubPath;
    if (subtitlesSubPath == null) {
      throw new NullPointerException("Null subtitlesSubPath");
    }
    this.subtitlesSubPath = subtitlesSubPath;
    if (bookmarkIds == null) {
      throw new NullPointerException("Null bookmarkIds");
    }
    this.bookmarkIds = bookmarkIds;
  }

  @Override
  public String id() {
    return id;
  }

  @Override
  public String videoSubPath() {
    return videoSubPath;
  }

  @Override
  public String subtitlesSubPath() {
    return subtitlesSubPath;
  }

  @Override
  public List<String> bookmarkIds() {
    return bookmarkIds;
  }

  @Override
  public String toString() {
    return "DownloadData{"
        + "id=" + id + ", "
        + "videoSubPath=" + videoSubPath + ", "
        + "subtitlesSubPath=" + subtitlesSubPath + ", "
        + "bookmarkIds=" + bookmarkIds
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ReactNativeBookmarksModule.DownloadData) {
      ReactNativeBookmarksModule.DownloadData that = (ReactNativeBookmarksModule.DownloadData) o;
      return (this.id.equals(that.id()))
           && (this.videoSubPath.equals(that.videoSubPath()))
           && (this.subtitlesSubPath.equals(that.subtitlesSubPath()))
           && (this.bookmarkIds.equals(that.bookmarkIds()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Same fold per field, h = (h * 1000003) ^ fieldHash, wrapping on int overflow; the list's
    // hash also depends on element order.
    int h = 1;
    h *= 1000003;
    h ^= this.id.hashCode();
    h *= 1000003;
    h ^= this.videoSubPath.hashCode();
    h *= 1000003;
    h ^= this.subtitlesSubPath.hashCode();
    h *= 1000003;
    h ^= this.bookmarkIds.hashCode();
    return h;
  }

}
