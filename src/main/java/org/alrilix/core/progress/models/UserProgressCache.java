package org.alrilix.core.progress.models;

import java.util.List;

/**
 * Replacing everything drops entries missing from the new list, unlike setting a single item.
 */
public interface UserProgressCache {
  /**
   * Stores the progress for a single content item.
   */
  void setContentProgress(ContentItemUserProgress progress);

  /**
   * Replaces the cached progress with the given items.
   */
  void replaceAllContentProgress(List<ContentItemUserProgress> progressList);
}
