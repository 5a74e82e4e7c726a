/*
 * Immutable carrier for a resolved content item of type T, its preview data and its conversion
 * referrer, built through FullContentItemIntents.ResolvedValues.create. All three fields must be
 * non-null, and equals and hashCode use all three.
 */
package org.alrilix.android.ui;

import org.alrilix.core.topictree.identifiers.ContentItemIdentifiable;
import org.alrilix.core.topictree.models.ContentItemPreviewData;
import org.alrilix.core.tracking.models.ConversionExtras;

/**
 * T plays no part in equality: equals accepts any ResolvedValues whatever its type argument and
 * compares the items with their own equals.
 */
final class AutoValue_FullContentItemIntents_ResolvedValues<T extends ContentItemIdentifiable> extends FullContentItemIntents.ResolvedValues<T> {

  private final T item;

  private final ContentItemPreviewData previewData;

  private final ConversionExtras.Referrer referrer;

  AutoValue_FullContentItemIntents_ResolvedValues(
      T item,
      ContentItemPreviewData previewData,
      ConversionExtras.Referrer referrer) {
    // Arguments are checked in declaration order, so the exception message names the first null
    // one.
    if (item == null) {
      throw new NullPointerException("Null item");
    }
    this.item = item;
    if (previewData == null) {
      throw new NullPointerException("Null previewData");
    }
    this.previewData = previewData;
    if (referrer == null) {
      throw new NullPointerException("Null referrer");
    }
    this.referrer = referrer;
  }

  @Override
  public T item() {
    return item;
  }

  @Override
  public ContentItemPreviewData previewData() {
    return previewData;
  }

  @Override
  public ConversionExtras.Referrer referrer() {
    return referrer;
  }

  @Override
  public String toString() {
    return "ResolvedValues{"
        + "item=" + item + ", "
        + "previewData=" + previewData + ", "
        + "referrer=" + referrer
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof FullContentItemIntents.ResolvedValues) {
      FullContentItemIntents.ResolvedValues<?> that = (FullContentItemIntents.ResolvedValues<?>) o;
      return (this.item.equals(that.item()))
           && (this.previewData.equals(that.previewData()))
           && (this.referrer.equals(that.referrer()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1, then for each field multiplies by 1000003 and XORs in that field's hash, with
    // int overflow wrapping.
    int h = 1;
    h *= 1000003;
    h ^= item.hashCode();
    h *= 1000003;
    h ^= previewData.hashCode();
    h *= 1000003;
    h ^= referrer.hashCode();
    return h;
  }

}
