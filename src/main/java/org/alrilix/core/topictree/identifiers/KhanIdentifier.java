package org.alrilix.core.topictree.identifiers;

/**
 * Base class for topic graph identifiers.
 */
public abstract class KhanIdentifier {
  /**
   * Enumeration for the different identifier types.
   */
  public enum Type {
    TOPIC,
    CONTENT_ITEM,
  }

  /**
   * Helper for getting the type of an identifier.
   */
  public abstract Type getIdentifierType();

  /**
   * The id of the topic or content item, without its type.
   */
  public abstract String getContentIdentifier();
}
