/*
 * Immutable value holder for ResizableImageUrl. The constructor rejects a null base URL or kind,
 * and equality and hashing combine both fields, so two instances with the same URL and kind are
 * equal.
 */
package org.alrilix.core.util;

import okhttp3.HttpUrl;

final class AutoValue_ResizableImageUrl extends ResizableImageUrl {

  private final HttpUrl baseUrl;
  private final ResizableImageUrl.Kind kind;

  AutoValue_ResizableImageUrl(
      HttpUrl baseUrl,
      ResizableImageUrl.Kind kind) {
    if (baseUrl == null) {
      throw new NullPointerException("Null baseUrl");
    }
    this.baseUrl = baseUrl;
    if (kind == null) {
      throw new NullPointerException("Null kind");
    }
    this.kind = kind;
  }

  @Override
  public HttpUrl baseUrl() {
    return baseUrl;
  }

  @Override
  ResizableImageUrl.Kind kind() {
    return kind;
  }

  @Override
  public String toString() {
    return "ResizableImageUrl{"
        + "baseUrl=" + baseUrl + ", "
        + "kind=" + kind
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Matches any ResizableImageUrl, reading the other side through its accessors rather than its
    // fields.
    if (o instanceof ResizableImageUrl) {
      ResizableImageUrl that = (ResizableImageUrl) o;
      return (this.baseUrl.equals(that.baseUrl()))
           && (this.kind.equals(that.kind()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field's hash is folded in by multiplying the running value by 1000003 and then XOR-ing.
    int h = 1;
    h *= 1000003;
    h ^= this.baseUrl.hashCode();
    h *= 1000003;
    h ^= this.kind.hashCode();
    return h;
  }

}
