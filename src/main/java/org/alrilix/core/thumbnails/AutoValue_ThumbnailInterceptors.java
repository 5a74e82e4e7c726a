/*
 * Immutable pair of the request and response thumbnail interceptors, with value-based equality and
 * hashing over both.
 */
package org.alrilix.core.thumbnails;

final class AutoValue_ThumbnailInterceptors extends ThumbnailInterceptors {

  private final ThumbnailRequestInterceptor requestInterceptor;

  private final ThumbnailResponseInterceptor responseInterceptor;

  AutoValue_ThumbnailInterceptors(
      ThumbnailRequestInterceptor requestInterceptor,
      ThumbnailResponseInterceptor responseInterceptor) {
    // Both arguments are checked at construction, so a half-built pair can never exist.
    if (requestInterceptor == null) {
      throw new NullPointerException("Null requestInterceptor");
    }
    this.requestInterceptor = requestInterceptor;
    if (responseInterceptor == null) {
      throw new NullPointerException("Null responseInterceptor");
    }
    this.responseInterceptor = responseInterceptor;
  }

  @Override
  public ThumbnailRequestInterceptor requestInterceptor() {
    return requestInterceptor;
  }

  @Override
  public ThumbnailResponseInterceptor responseInterceptor() {
    return responseInterceptor;
  }

  @Override
  public String toString() {
    return "ThumbnailInterceptors{"
        + "requestInterceptor=" + requestInterceptor + ", "
        + "responseInterceptor=" + responseInterceptor
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ThumbnailInterceptors) {
      ThumbnailInterceptors that = (ThumbnailInterceptors) o;
      // The shown interceptor classes do not override equals, so two pairs are equal only when
      // they hold the same interceptor objects.
      return (this.requestInterceptor.equals(that.requestInterceptor()))
          && (this.responseInterceptor.equals(that.responseInterceptor()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Multiplies by 1000003 before XORing each field, wrapping on int overflow, so swapping the
    // two hashes changes the result: ((1·1000003) ^ req)·1000003 ^ resp.
    int h = 1;
    h *= 1000003;
    h ^= this.requestInterceptor.hashCode();
    h *= 1000003;
    h ^= this.responseInterceptor.hashCode();
    return h;
  }

}
