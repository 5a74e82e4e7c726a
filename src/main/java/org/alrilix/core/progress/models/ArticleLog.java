/*
 * Value type for one article id; create runs the id through Strings.checkNotEmpty before building
 * the value.
 */
package org.alrilix.core.progress.models;

import org.alrilix.core.storage.Strings;

public abstract class ArticleLog {
    public static ArticleLog create(String articleId) {
        return new AutoValue_ArticleLog(Strings.checkNotEmpty(articleId));
    }

    public abstract String articleId();
}
