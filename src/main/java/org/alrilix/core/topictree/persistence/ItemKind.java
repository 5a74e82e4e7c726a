/*
 * Lists the four node kinds, each with the long stored in the node table's item kind column, and
 * maps stored values and content item kinds onto them; topics have no content item kind.
 */
package org.alrilix.core.topictree.persistence;

import org.alrilix.core.topictree.identifiers.ContentItemKind;

/**
 * Denotes the kind of item being stored in the database.
 */
public enum ItemKind {
  TOPIC(0x0),
  ARTICLE(0x1),
  VIDEO(0x2),
  EXERCISE(0x3);

  /**
   * Inverse of serializedValue: any stored value other than the four throws, so a row with an
   * unknown kind fails as soon as it is read.
   */
  public static ItemKind fromSerializedValue(long serializedValue) {
    if (serializedValue == TOPIC.serializedValue) {
      return TOPIC;
    } else if (serializedValue == ARTICLE.serializedValue) {
      return ARTICLE;
    } else if (serializedValue == EXERCISE.serializedValue) {
      return EXERCISE;
    } else if (serializedValue == VIDEO.serializedValue) {
      return VIDEO;
    } else {
      throw new IllegalArgumentException("Unrecognized value for ItemKind: " + serializedValue);
    }
  }

  /**
   * Only the three content item kinds map here; any other kind throws.
   */
  public static ItemKind withContentItemKind(ContentItemKind contentItemKind) {
    switch (contentItemKind) {
      case ARTICLE:
        return ARTICLE;
      case VIDEO:
        return VIDEO;
      case EXERCISE:
        return EXERCISE;
      default:
        throw new IllegalArgumentException("Invalid ContentItemKind: " + contentItemKind);

    }
  }

  public final long serializedValue;

  private ItemKind(long serializedValue) {
    this.serializedValue = serializedValue;
  }
}
