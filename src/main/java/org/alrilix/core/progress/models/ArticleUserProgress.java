/*
 * Builds progress values for article content items, checked so the identifier is of kind ARTICLE
 * and the level is never STARTED.
 */
package org.alrilix.core.progress.models;

import com.google.common.base.Preconditions;

import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.identifiers.ContentItemKind;

/**
 * Used to create user progress on article topic nodes.
 */
public abstract class ArticleUserProgress extends ContentItemUserProgress {

    /**
     * Maps the boolean to a level: true gives COMPLETED, false gives NOT_STARTED.
     */
    public static ArticleUserProgress create(
            ContentItemIdentifier contentItemIdentifier,
            boolean isCompleted) {
        return create(contentItemIdentifier,
                isCompleted ? UserProgressLevel.COMPLETED : UserProgressLevel.NOT_STARTED);
    }

    public static ArticleUserProgress create(
            ContentItemIdentifier contentItemIdentifier,
            UserProgressLevel progressLevel) {
        // Any non-article identifier is rejected with IllegalArgumentException naming its kind.
        Preconditions.checkArgument(
                contentItemIdentifier.itemKind() == ContentItemKind.ARTICLE,
                "Invalid itemKind: " + contentItemIdentifier.itemKind());

        // STARTED is rejected with IllegalArgumentException; the other levels pass.
        Preconditions.checkArgument(progressLevel != UserProgressLevel.STARTED,
                "Invalid progressLevel: ", progressLevel);

        return new AutoValue_ArticleUserProgress(contentItemIdentifier, progressLevel);
    }

}
