package org.alrilix.core.net.api;

import com.google.common.base.Preconditions;

import java.util.Locale;

import org.alrilix.core.articleviewer.models.ArticleData;

import rx.Observable;

/**
 * Binds a ContentApi to one locale, so callers download articles without passing the locale each
 * time.
 */
public class LocaleContentApi {
    private final ContentApi mContentApi;
    private final Locale mLocale;

    public LocaleContentApi(ContentApi contentApi, Locale locale) {
        mContentApi = Preconditions.checkNotNull(contentApi);
        mLocale = Preconditions.checkNotNull(locale);
    }

    public Observable<ArticleData> downloadArticleContent(String identifier) {
        return mContentApi.downloadArticleContent(identifier, mLocale);
    }
}
