package org.alrilix.core.util;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import okhttp3.HttpUrl;

/**
 * Models known-resizable image URLs. This is a value type that handles both
 * regular "webapp" image URLs (that are served by the webapp server) as well as
 * direct URLs to the resizing server.
 */
public abstract class ResizableImageUrl {
  /**
   * WEBAPP URLs are sized through the "s" query parameter and GCS URLs through an "=s" path
   * suffix.
   */
  enum Kind { WEBAPP, GCS };

  private static ResizableImageUrl create(HttpUrl baseUrl, Kind kind) {
    return new AutoValue_ResizableImageUrl(baseUrl, kind);
  }

  /**
   * Creates a ResizableImageUrl that points to a Google Cloud Storage Image
   * Resizing URL.
   */
  public static ResizableImageUrl forGcsUrl(HttpUrl gcsUrl) {
    return create(gcsUrl, Kind.GCS);
  }

  /**
   * Extracts an image size from an image URL that was sent by the webapp. If
   * the image doesn't have a size specified, the empty option is returned.
   */
  public static Optional<Integer> extractSizeFromWebappUrl(HttpUrl webappUrl) {
    // Returns absent when "s" is missing; a non-numeric value throws NumberFormatException.
    return Optional.fromNullable(webappUrl.queryParameter("s"))
        .transform(Integer::valueOf);
  }

  /**
   * <p>Given a GCS image URL, removes any image size params that might exist.</p>
   *
   * <p>GCS Urls can contain the image size in the path of the image, with the
   * convention of the <code>=s*</code> tuple being the suffix of the path. This
   * is a helper for getting rid of that string.</p>
   */
  public static HttpUrl stripSizeFromGcsUrl(HttpUrl gcsUrl) {
    // Cuts at the first "=s" anywhere in the encoded path, so "/abc=s400" becomes "/abc".
    int sizeStart = gcsUrl.encodedPath().indexOf("=s");
    if (sizeStart == -1) {
      return gcsUrl;
    }

    return gcsUrl.newBuilder()
        .encodedPath(gcsUrl.encodedPath().substring(0, sizeStart))
        .build();
  }

  /** The base url to resize from. */
  public abstract HttpUrl baseUrl();

  /** A discriminator for the url kind. */
  abstract Kind kind();

  /**
   * Returns a URL to an image that is longestWidth pixels wide.
   */
  public HttpUrl getResizedUrl(int longestWidth) {
    // Widths above 1600 are rejected.
    Preconditions.checkArgument(longestWidth > 0, "Invalid longestWidth: " + longestWidth);
    Preconditions.checkArgument(longestWidth <= 1600, "Invalid longestWidth: " + longestWidth);
    switch (kind()) {
      case WEBAPP:
        // Replaces any existing "s" value rather than adding a second one.
        return baseUrl().newBuilder()
            .setQueryParameter("s", String.valueOf(longestWidth))
            .build();
      case GCS:
        // Appends to the path as it stands, so "/abc" with width 200 becomes "/abc=s200". A base
        // that already carries a size would end up with two suffixes.
        return baseUrl().newBuilder()
            .encodedPath(baseUrl().encodedPath() + "=s" + longestWidth)
            .build();
      default:
        throw new IllegalArgumentException("Invalid resizeable URL kind: " + kind());
    }
  }
}
