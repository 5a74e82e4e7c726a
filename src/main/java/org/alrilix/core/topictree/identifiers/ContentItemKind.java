/*
 * Content item kinds, each with a capitalized name and a one-letter abbreviation. Static maps look
 * a kind up from either string, and an unknown string throws the checked InvalidNameException.
 */
package org.alrilix.core.topictree.identifiers;

import com.google.common.collect.FluentIterable;

import java.util.Map;

import org.alrilix.core.exceptions.BaseException;

public enum ContentItemKind {
  ARTICLE ("Article", "a"),
  EXERCISE("Exercise", "e"),
  VIDEO   ("Video", "v"),
  ;

  public final String capitalizedName;
  public final String abbreviation;

  /**
   * These static fields are set after the constants exist, so values() is complete. uniqueIndex
   * rejects duplicate keys, so two kinds sharing a name or an abbreviation would fail class
   * initialisation.
   */
  private static final Map<String, ContentItemKind> KINDS_BY_CAPITALIZED_NAME =
      FluentIterable.from(ContentItemKind.values()).uniqueIndex(kind -> kind.capitalizedName);
  private static final Map<String, ContentItemKind> KINDS_BY_ABBREVIATION =
      FluentIterable.from(ContentItemKind.values()).uniqueIndex(kind -> kind.abbreviation);

  ContentItemKind(String capitalizedName, String abbreviation) {
    this.capitalizedName = capitalizedName;
    this.abbreviation = abbreviation;
  }

  public static final class InvalidNameException extends BaseException {
    protected InvalidNameException(String name) {
      super("Invalid content kind name: " + name);
    }
  }

  /**
   * The lookup is case-sensitive: "Video" returns VIDEO, while "video" throws.
   */
  public static ContentItemKind fromCapitalizedName(String name) throws InvalidNameException {
    ContentItemKind kind = KINDS_BY_CAPITALIZED_NAME.get(name);
    if (kind == null) {
      throw new InvalidNameException(name);
    }
    return kind;
  }

  /**
   * Example: "v" returns VIDEO, while "V" throws.
   */
  public static ContentItemKind fromAbbreviation(String name) throws InvalidNameException {
    ContentItemKind kind = KINDS_BY_ABBREVIATION.get(name);
    if (kind == null) {
      throw new InvalidNameException(name);
    }
    return kind;
  }
}
