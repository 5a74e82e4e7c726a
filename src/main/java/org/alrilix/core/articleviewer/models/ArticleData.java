/*
 * Immutable article model holding JSON content and a slug. create runs both through
 * Strings.checkNotEmpty and builds the AutoValue_ArticleData implementation, which rejects null.
 */
package org.alrilix.core.articleviewer.models;

import org.alrilix.core.storage.Strings;

/**
 * ArticleData is the data required to render an article.
 */
public abstract class ArticleData {
    public abstract String jsonContent();
    public abstract String slug();

    public static ArticleData create(
            String jsonContent,
            String slug) {
        return new AutoValue_ArticleData(
                Strings.checkNotEmpty(jsonContent),
                Strings.checkNotEmpty(slug));
    }
}
