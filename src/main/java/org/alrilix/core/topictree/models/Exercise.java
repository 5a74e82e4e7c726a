/*
 * Exercise content item whose create runs both the content id and the title through
 * Strings.checkNotEmpty before storing them. It presents itself to tree code as a
 * ContentItemIdentifiable whose identifier pairs the EXERCISE kind with the content id.
 */
package org.alrilix.core.topictree.models;

import org.alrilix.core.storage.Strings;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifiable;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.identifiers.ContentItemKind;

public abstract class Exercise implements ContentItemIdentifiable {
  public abstract String contentId();
  public abstract String translatedTitle();

  public static Exercise create(String contentId, String translatedTitle) {
    return new AutoValue_Exercise(
        Strings.checkNotEmpty(contentId),
        Strings.checkNotEmpty(translatedTitle));
  }

  @Override
  public ContentItemIdentifier getIdentifier() {
    return ContentItemIdentifier.create(ContentItemKind.EXERCISE, contentId());
  }

  @Override
  public String getTranslatedTitle() {
    return translatedTitle();
  }
}
