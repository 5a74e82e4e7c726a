/*
 * Tags content with the topic path it was reached through and with a product area. The public
 * factory fixes the area to LIBRARY and rejects paths that have no topic-level id.
 */
package org.alrilix.core.progress.models;

import com.google.common.base.Preconditions;

import org.alrilix.core.storage.Strings;
import org.alrilix.core.topictree.models.TopicPath;
import org.alrilix.core.topictree.models.TopicTreeHierarchyLevel;

public abstract class ProductAnnotations {
  /**
   * The product areas that content comes from.
   */
  public enum ProductArea {
    /**
     * toString returns the lowercase label given here, not the constant's name.
     */
    LIBRARY("library");

    private final String mValue;

    private ProductArea(String value) {
      mValue = Strings.checkNotEmpty(value);
    }

    @Override
    public String toString() {
      return mValue;
    }
  }

  public abstract TopicPath topicPath();
  public abstract ProductArea productArea();

  /**
   * Creates annotations for content in the library product area.
   */
  public static ProductAnnotations create(TopicPath topicPath) {
    return create(topicPath, ProductArea.LIBRARY);
  }

  private static ProductAnnotations create(TopicPath topicPath, ProductArea productArea) {
    // Throws IllegalArgumentException when the path has no id at the TOPIC level, with the path
    // included in the message.
    Preconditions.checkArgument(
        topicPath.hasIdForLevel(TopicTreeHierarchyLevel.TOPIC),
        "Attempted to create product annotations with incomplete topic path: " + topicPath);
    return new AutoValue_ProductAnnotations(topicPath, productArea);
  }
}
