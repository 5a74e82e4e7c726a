/*
 * Immutable value holding a content item, its preview data, a progress level and an availability
 * flag, with equality over all four. The three reference fields are checked for null at
 * construction; isAvailable is a primitive and needs no check.
 */
package org.alrilix.android.ui.videos;

import org.alrilix.core.progress.models.UserProgressLevel;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifiable;
import org.alrilix.core.topictree.models.ContentItemPreviewData;

final class AutoValue_NextContentItemData extends NextContentItemData {

  private final ContentItemIdentifiable contentItem;
  private final ContentItemPreviewData previewData;
  private final UserProgressLevel progressLevel;
  private final boolean isAvailable;

  AutoValue_NextContentItemData(
      ContentItemIdentifiable contentItem,
      ContentItemPreviewData previewData,
      UserProgressLevel progressLevel,
      boolean isAvailable) {
    if (contentItem == null) {
      throw new NullPointerException("Null contentItem");
    }
    this.contentItem = contentItem;
    if (previewData == null) {
      throw new NullPointerException("Null previewData");
    }
    this.previewData = previewData;
    if (progressLevel == null) {
      throw new NullPointerException("Null progressLevel");
    }
    this.progressLevel = progressLevel;
    this.isAvailable = isAvailable;
  }

  @Override
  ContentItemIdentifiable contentItem() {
    return contentItem;
  }

  @Override
  ContentItemPreviewData previewData() {
    return previewData;
  }

  @Override
  UserProgressLevel progressLevel() {
    return progressLevel;
  }

  @Override
  boolean isAvailable() {
    return isAvailable;
  }

  @Override
  public String toString() {
    return "NextContentItemData{"
        + "contentItem=" + contentItem
        + ", previewData=" + previewData
        + ", progressLevel=" + progressLevel
        + ", isAvailable=" + isAvailable
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any NextContentItemData, not only this class, compares equal when all four accessors match.
    if (o instanceof NextContentItemData) {
      NextContentItemData that = (NextContentItemData) o;
      return (this.contentItem.equals(that.contentItem()))
          && (this.previewData.equals(that.previewData()))
          && (this.progressLevel.equals(that.progressLevel()))
          && (this.isAvailable == that.isAvailable());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starting from 1 means the first multiply yields 1000003 before contentItem's hash is folded
    // in.
    int h = 1;
    h *= 1000003;
    h ^= this.contentItem.hashCode();
    h *= 1000003;
    h ^= this.previewData.hashCode();
    h *= 1000003;
    h ^= this.progressLevel.hashCode();
    h *= 1000003;
    // The boolean contributes 1231 for true and 1237 for false, the same values Boolean.hashCode
    // uses, after the three reference fields have been mixed in by the multiply-and-XOR steps.
    h ^= this.isAvailable ? 1231 : 1237;
    return h;
  }

}
