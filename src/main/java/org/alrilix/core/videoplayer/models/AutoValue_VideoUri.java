/*
 * Immutable VideoUri value pairing a download format with a URI; both must be non-null at
 * construction, and equals and hashCode use both, so instances compare by content.
 */
package org.alrilix.core.videoplayer.models;

import java.net.URI;

import org.alrilix.core.topictree.models.Video;

final class AutoValue_VideoUri extends VideoUri {

  private final Video.DownloadFormat format;
  private final URI uri;

  AutoValue_VideoUri(
      Video.DownloadFormat format,
      URI uri) {
    if (format == null) {
      throw new NullPointerException("Null format");
    }
    this.format = format;
    if (uri == null) {
      throw new NullPointerException("Null uri");
    }
    this.uri = uri;
  }

  @Override
  public Video.DownloadFormat format() {
    return format;
  }

  @Override
  public URI uri() {
    return uri;
  }

  @Override
  public String toString() {
    return "VideoUri{"
        + "format=" + format
        + ", "
        + "uri=" + uri
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any VideoUri and reads its fields through the accessors, so a different subclass
    // with the same format and uri is equal.
    if (o instanceof VideoUri) {
      VideoUri that = (VideoUri) o;
      return (this.format.equals(that.format()))
           && (this.uri.equals(that.uri()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Multiplies by 1000003 and XORs in each field's hash in turn, format before uri.
    int h = 1;
    h *= 1000003;
    h ^= this.format.hashCode();
    h *= 1000003;
    h ^= this.uri.hashCode();
    return h;
  }

}
