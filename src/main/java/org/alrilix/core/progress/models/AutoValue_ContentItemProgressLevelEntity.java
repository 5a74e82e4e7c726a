/*
 * Immutable value holding a content item identifier and its user progress level, with equality,
 * hashing and text all based on both fields.
 */
package org.alrilix.core.progress.models;

import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;

final class AutoValue_ContentItemProgressLevelEntity extends ContentItemProgressLevelEntity {

  private final ContentItemIdentifier identifier;
  private final UserProgressLevel progressLevel;

  AutoValue_ContentItemProgressLevelEntity(
      ContentItemIdentifier identifier,
      UserProgressLevel progressLevel) {
    // Both fields are required, and a null argument throws NullPointerException before the object
    // exists, so equals, hashCode and toString can dereference the fields without checks.
    if (identifier == null) {
      throw new NullPointerException("Null identifier");
    }
    this.identifier = identifier;
    if (progressLevel == null) {
      throw new NullPointerException("Null progressLevel");
    }
    this.progressLevel = progressLevel;
  }

  @Override
  public ContentItemIdentifier identifier() {
    return identifier;
  }

  @Override
  public UserProgressLevel progressLevel() {
    return progressLevel;
  }

  @Override
  public String toString() {
    return "ContentItemProgressLevelEntity{"
        + "identifier=" + identifier + ", "
        + "progressLevel=" + progressLevel
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any ContentItemProgressLevelEntity as a match candidate, comparing through its
    // accessors rather than its fields.
    if (o instanceof ContentItemProgressLevelEntity) {
      ContentItemProgressLevelEntity that = (ContentItemProgressLevelEntity) o;
      return (this.identifier.equals(that.identifier()))
           && (this.progressLevel.equals(that.progressLevel()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1, then for each field in order multiplies by 1000003 and XORs in that field's
    // hash, so swapping the two field values generally changes the result.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= identifier.hashCode();
    h$ *= 1000003;
    h$ ^= progressLevel.hashCode();
    return h$;
  }

}
