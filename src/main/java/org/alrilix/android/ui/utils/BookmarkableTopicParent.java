/*
 * Pairs a TopicParent with a BookmarkingHelper and exposes the pair as an identifiable item. The
 * item's title and identifier are taken from the wrapped parent on each call.
 */
package org.alrilix.android.ui.utils;

import com.google.auto.value.AutoValue;

import org.alrilix.core.topictree.identifiers.KhanIdentifiable;
import org.alrilix.core.topictree.identifiers.KhanIdentifier;
import org.alrilix.core.topictree.models.TopicParent;

/**
 * Bookmarkable wrapper around {@link TopicParent}.
 */
@AutoValue
public abstract class BookmarkableTopicParent implements KhanIdentifiable {

  public abstract TopicParent topicParent();

  public abstract BookmarkingHelper bookmarkingHelper();

  /**
   * This is the only public way to construct an instance, and passing null for either argument
   * throws NullPointerException.
   */
  public static BookmarkableTopicParent create(
      TopicParent topicParent,
      BookmarkingHelper bookmarkingHelper) {
    return new AutoValue_BookmarkableTopicParent(topicParent, bookmarkingHelper);
  }

  @Override
  public String getTranslatedTitle() {
    return topicParent().getTranslatedTitle();
  }

  @Override
  public KhanIdentifier getIdentifier() {
    return topicParent().getIdentifier();
  }
}
