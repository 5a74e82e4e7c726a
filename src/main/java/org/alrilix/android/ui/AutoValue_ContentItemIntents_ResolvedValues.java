/*
 * Stores the six ResolvedValues values, rejecting null at construction for every one but item, and
 * gives value equality over them. equals accepts any ResolvedValues implementation and reads the
 * other side through its accessors. hashCode folds the same six fields in the same order, so two
 * equal instances of this class hash alike.
 */
package org.alrilix.android.ui;

import javax.annotation.Nullable;

import org.alrilix.core.topictree.identifiers.ContentItemIdentifiable;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.models.TopicPath;
import org.alrilix.core.tracking.models.ConversionExtras;

/**
 * Immutable holder. All fields but item are non-null, which equals and hashCode rely on without
 * null checks.
 */
final class AutoValue_ContentItemIntents_ResolvedValues<T extends ContentItemIdentifiable> extends ContentItemIntents.ResolvedValues<T> {
  private final ContentItemIdentifier identifier;
  private final String translatedTitle;
  private final String parentTitle;
  private final TopicPath topicPath;
  private final ConversionExtras.Referrer referrer;
  private final T item;

  AutoValue_ContentItemIntents_ResolvedValues(
      ContentItemIdentifier identifier,
      String translatedTitle,
      String parentTitle,
      TopicPath topicPath,
      ConversionExtras.Referrer referrer,
      @Nullable T item) {
    // Null checks run in parameter order, so with several nulls the message names the first one; a
    // null identifier and a null referrer together give "Null identifier".
    if (identifier == null) {
      throw new NullPointerException("Null identifier");
    } else {
      this.identifier = identifier;
    }
    if (translatedTitle == null) {
      throw new NullPointerException("Null translatedTitle");
    } else {
      this.translatedTitle = translatedTitle;
    }
    if (parentTitle == null) {
      throw new NullPointerException("Null parentTitle");
    } else {
      this.parentTitle = parentTitle;
    }
    if (topicPath == null) {
      throw new NullPointerException("Null topicPath");
    } else {
      this.topicPath = topicPath;
    }
    if (referrer == null) {
      throw new NullPointerException("Null referrer");
    } else {
      this.referrer = referrer;
    }
    // item is stored unchecked and may be null, as it is when created through the five-argument
    // create in ContentItemIntents.
    this.item = item;
  }

  @Override
  public ContentItemIdentifier identifier() {
    return identifier;
  }

  @Override
  public String translatedTitle() {
    return translatedTitle;
  }

  @Override
  public String parentTitle() {
    return parentTitle;
  }

  @Override
  public TopicPath topicPath() {
    return topicPath;
  }

  @Override
  public ConversionExtras.Referrer referrer() {
    return referrer;
  }

  @Nullable
  @Override
  public T item() {
    return item;
  }

  @Override
  public String toString() {
    return "ResolvedValues{"
        + "identifier=" + identifier + ", "
        + "translatedTitle=" + translatedTitle + ", "
        + "parentTitle=" + parentTitle + ", "
        + "topicPath=" + topicPath + ", "
        + "referrer=" + referrer + ", "
        + "item=" + item
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any ResolvedValues implementation compares equal when all accessor values are equal.
    if (o instanceof ContentItemIntents.ResolvedValues) {
      ContentItemIntents.ResolvedValues<?> that = (ContentItemIntents.ResolvedValues<?>) o;
      // Only item needs a null-safe comparison here, because the constructor guarantees the other
      // five fields. If the other object returns null from an accessor, equals yields false rather
      // than throwing.
      return (this.identifier.equals(that.identifier()))
           && (this.translatedTitle.equals(that.translatedTitle()))
           && (this.parentTitle.equals(that.parentTitle()))
           && (this.topicPath.equals(that.topicPath()))
           && (this.referrer.equals(that.referrer()))
           && ((this.item == null) ? (that.item() == null) : this.item.equals(that.item()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starting from 1000003, each step XORs one field's hash into h and then multiplies by
    // 1000003, letting int overflow wrap. A null item contributes 0.
    int h = 1000003;
    h ^= identifier.hashCode();
    h *= 1000003;
    h ^= translatedTitle.hashCode();
    h *= 1000003;
    h ^= parentTitle.hashCode();
    h *= 1000003;
    h ^= topicPath.hashCode();
    h *= 1000003;
    h ^= referrer.hashCode();
    h *= 1000003;
    h ^= (item == null) ? 0 : item.hashCode();
    return h;
  }

}
