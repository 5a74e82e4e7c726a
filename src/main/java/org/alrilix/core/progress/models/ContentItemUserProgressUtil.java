/*
 * Builds the starting, not-yet-begun progress for a content item, choosing the concrete progress
 * type from the identifier's item kind.
 */
package org.alrilix.core.progress.models;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import org.alrilix.core.exceptions.BaseRuntimeException;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;

public final class ContentItemUserProgressUtil {

  public static ContentItemUserProgress createNotStartedUserProgress(ContentItemIdentifier id) {
    Preconditions.checkNotNull(id);
    // A null id fails at checkNotNull before the switch, and any kind other than article, exercise
    // or video throws BaseRuntimeException. The exercise case passes NOT_STARTED with no best
    // score, as the exercise factory requires.
    switch (id.itemKind()) {
      case ARTICLE:
        return ArticleUserProgress.create(id, false);
      case EXERCISE:
        return ExerciseUserProgress.create(id, UserProgressLevel.NOT_STARTED, Optional.absent());
      case VIDEO:
        return VideoUserProgress.createNotStarted(id);
      default:
        throw new BaseRuntimeException("Unrecognized item kind for id: " + id);
    }
  }
}
