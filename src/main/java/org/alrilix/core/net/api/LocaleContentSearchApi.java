/*
 * Binds a ContentSearchApi to one locale fixed at construction, so callers search with only a
 * query and every request carries that locale.
 */
package org.alrilix.core.net.api;

import com.google.common.base.Preconditions;

import java.util.Locale;

import org.alrilix.core.search.models.ContentApiSearchResults;
import org.alrilix.core.search.models.ContentSearchQuery;

import rx.Observable;

public final class LocaleContentSearchApi {

    private final ContentSearchApi mContentSearchApi;
    private final Locale mLocale;

    public LocaleContentSearchApi(ContentSearchApi contentSearchApi, Locale locale) {
        // Both arguments are checked when the object is built, so a search never forwards a null
        // API or locale.
        mContentSearchApi = Preconditions.checkNotNull(contentSearchApi);
        mLocale = Preconditions.checkNotNull(locale);
    }

    public Observable<ContentApiSearchResults> searchContentItemsWithQuery(ContentSearchQuery query) {
        return mContentSearchApi.searchContentItemsWithQuery(query, mLocale);
    }
}
