/*
 * Immutable implementation of ArticleUserProgress holding the identifier and level, with equality
 * and hashing over both fields. Instances come from ArticleUserProgress.create, which checks kind
 * and level before this constructor checks for null.
 */
package org.alrilix.core.progress.models;

import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;

final class AutoValue_ArticleUserProgress extends ArticleUserProgress {

  private final ContentItemIdentifier contentItemIdentifier;
  private final UserProgressLevel progressLevel;

  AutoValue_ArticleUserProgress(
      ContentItemIdentifier contentItemIdentifier,
      UserProgressLevel progressLevel) {
    // Fields are null-checked in order, so a null identifier is reported even if the level is also
    // null.
    if (contentItemIdentifier == null) {
      throw new NullPointerException("Null contentItemIdentifier");
    }
    this.contentItemIdentifier = contentItemIdentifier;
    if (progressLevel == null) {
      throw new NullPointerException("Null progressLevel");
    }
    this.progressLevel = progressLevel;
  }

  @Override
  public ContentItemIdentifier contentItemIdentifier() {
    return contentItemIdentifier;
  }

  @Override
  public UserProgressLevel progressLevel() {
    return progressLevel;
  }

  @Override
  public String toString() {
    return "ArticleUserProgress{"
        + "contentItemIdentifier=" + contentItemIdentifier + ", "
        + "progressLevel=" + progressLevel
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Equality accepts any ArticleUserProgress, comparing through its accessors rather than its
    // fields.
    if (o instanceof ArticleUserProgress) {
      ArticleUserProgress that = (ArticleUserProgress) o;
      return (this.contentItemIdentifier.equals(that.contentItemIdentifier()))
           && (this.progressLevel.equals(that.progressLevel()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field is mixed in by multiplying the running value by 1000003 and xoring the field's
    // hash, so field order affects the result.
    int h = 1;
    h *= 1000003;
    h ^= this.contentItemIdentifier.hashCode();
    h *= 1000003;
    h ^= this.progressLevel.hashCode();
    return h;
  }

}
