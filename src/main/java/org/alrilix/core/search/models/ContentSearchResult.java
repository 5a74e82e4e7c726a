/*
 * One search hit, pairing a content item with its preview data; create hands both values straight
 * to the value constructor.
 */
package org.alrilix.core.search.models;

import com.google.auto.value.AutoValue;

import org.alrilix.core.topictree.identifiers.ContentItemIdentifiable;
import org.alrilix.core.topictree.models.ContentItemPreviewData;

@AutoValue
public abstract class ContentSearchResult {

  public abstract ContentItemIdentifiable contentItem();

  public abstract ContentItemPreviewData previewData();

  public static ContentSearchResult create(
      ContentItemIdentifiable contentItem,
      ContentItemPreviewData previewData) {
    return new AutoValue_ContentSearchResult(contentItem, previewData);
  }

}
