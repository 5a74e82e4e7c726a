/*
 * Immutable pairing of a topic path and a product area with equality and hashing over both;
 * VideoLog holds one as a field.
 */
package org.alrilix.core.progress.models;

import org.alrilix.core.topictree.models.TopicPath;

final class AutoValue_ProductAnnotations extends ProductAnnotations {

  private final TopicPath topicPath;
  private final ProductArea productArea;

  AutoValue_ProductAnnotations(
      TopicPath topicPath,
      ProductArea productArea) {
    // Both fields are required; a null throws NullPointerException before the object exists.
    if (topicPath == null) {
      throw new NullPointerException("Null topicPath");
    }
    this.topicPath = topicPath;
    if (productArea == null) {
      throw new NullPointerException("Null productArea");
    }
    this.productArea = productArea;
  }

  @Override
  public TopicPath topicPath() {
    return topicPath;
  }

  @Override
  public ProductArea productArea() {
    return productArea;
  }

  @Override
  public String toString() {
    return "ProductAnnotations{"
        + "topicPath=" + topicPath + ", "
        + "productArea=" + productArea
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any ProductAnnotations compares equal when its topicPath and productArea are equal by their
    // own equals.
    if (o instanceof ProductAnnotations) {
      ProductAnnotations that = (ProductAnnotations) o;
      return (this.topicPath.equals(that.topicPath()))
           && (this.productArea.equals(that.productArea()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.topicPath.hashCode();
    h *= 1000003;
    h ^= this.productArea.hashCode();
    return h;
  }

}
