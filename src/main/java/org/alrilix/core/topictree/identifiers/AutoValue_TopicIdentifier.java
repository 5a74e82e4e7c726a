/*
 * Value holder behind TopicIdentifier that stores a topic id and an identifier type, both required
 * non-null by the constructor. Equality and hashing depend on both values, so the same id under
 * another type is a different identifier.
 */
package org.alrilix.core.topictree.identifiers;

final class AutoValue_TopicIdentifier extends TopicIdentifier {

  private final String topicId;
  private final KhanIdentifier.Type identifierType;

  AutoValue_TopicIdentifier(
      String topicId,
      KhanIdentifier.Type identifierType) {
    if (topicId == null) {
      throw new NullPointerException("Null topicId");
    }
    this.topicId = topicId;
    if (identifierType == null) {
      throw new NullPointerException("Null identifierType");
    }
    this.identifierType = identifierType;
  }

  @Override
  public String topicId() {
    return topicId;
  }

  @Override
  protected KhanIdentifier.Type identifierType() {
    return identifierType;
  }

  @Override
  public String toString() {
    return "TopicIdentifier{"
        + "topicId=" + topicId + ", "
        + "identifierType=" + identifierType
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares through the other object's accessors, so any TopicIdentifier subclass holding equal
    // values counts as equal.
    if (o instanceof TopicIdentifier) {
      TopicIdentifier that = (TopicIdentifier) o;
      return (this.topicId.equals(that.topicId()))
           && (this.identifierType.equals(that.identifierType()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // With two fields the result is ((1 * 1000003) ^ topicId hash) * 1000003 ^ type hash, in
    // wrapping int arithmetic.
    int h = 1;
    h *= 1000003;
    h ^= this.topicId.hashCode();
    h *= 1000003;
    h ^= this.identifierType.hashCode();
    return h;
  }

}
