/*
 * Value holder behind ContentItemIdentifier that stores an item kind, a content id and an
 * identifier type. The package-private constructor rejects null for each of the three, and equals,
 * hashCode and toString are built from them. Two identifiers are equal only when all three match,
 * so the same content id under another kind is a different identifier.
 */
package org.alrilix.core.topictree.identifiers;

final class AutoValue_ContentItemIdentifier extends ContentItemIdentifier {

  private final ContentItemKind itemKind;
  private final String contentId;
  private final KhanIdentifier.Type identifierType;

  AutoValue_ContentItemIdentifier(
      ContentItemKind itemKind,
      String contentId,
      KhanIdentifier.Type identifierType) {
    // Arguments are checked in parameter order, so with two nulls the exception names itemKind
    // first, and no instance is produced.
    if (itemKind == null) {
      throw new NullPointerException("Null itemKind");
    }
    this.itemKind = itemKind;
    if (contentId == null) {
      throw new NullPointerException("Null contentId");
    }
    this.contentId = contentId;
    if (identifierType == null) {
      throw new NullPointerException("Null identifierType");
    }
    this.identifierType = identifierType;
  }

  @Override
  public ContentItemKind itemKind() {
    return itemKind;
  }

  @Override
  public String contentId() {
    return contentId;
  }

  @Override
  protected KhanIdentifier.Type identifierType() {
    return identifierType;
  }

  @Override
  public String toString() {
    return "ContentItemIdentifier{"
        + "itemKind=" + itemKind + ", "
        + "contentId=" + contentId + ", "
        + "identifierType=" + identifierType
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any ContentItemIdentifier, not only this class, reading the other side through its
    // accessors.
    if (o instanceof ContentItemIdentifier) {
      ContentItemIdentifier that = (ContentItemIdentifier) o;
      return (this.itemKind.equals(that.itemKind()))
           && (this.contentId.equals(that.contentId()))
           && (this.identifierType.equals(that.identifierType()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1 and, for each field in declaration order, multiplies by 1000003 and then XORs in
    // that field's hash; int overflow wraps, and field order changes the result.
    int h = 1;
    h *= 1000003;
    h ^= this.itemKind.hashCode();
    h *= 1000003;
    h ^= this.contentId.hashCode();
    h *= 1000003;
    h ^= this.identifierType.hashCode();
    return h;
  }

}
