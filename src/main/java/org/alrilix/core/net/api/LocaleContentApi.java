/*
 * Pins one Locale to a ContentApi, so callers can download articles, the topic tree, featured
 * content, and video subtitles and details without passing a locale each time. Each download
 * method forwards straight to the ContentApi with the stored locale and returns its Observable
 * unchanged.
 */
package org.alrilix.core.net.api;

import com.google.common.base.Preconditions;

import java.util.List;
import java.util.Locale;

import org.alrilix.core.articleviewer.models.ArticleData;
import org.alrilix.core.featuredcontent.FeaturedContent;
import org.alrilix.core.topictree.models.TopicTree;
import org.alrilix.core.topictree.models.VideoWithDetails;
import org.alrilix.core.videoplayer.models.VideoSubtitleSequence;

import rx.Observable;

public class LocaleContentApi {
    private final ContentApi mContentApi;
    private final Locale mLocale;

    public LocaleContentApi(ContentApi contentApi, Locale locale) {
        // Both dependencies are checked once here, so the forwarding methods never pass on a null
        // api or locale.
        mContentApi = Preconditions.checkNotNull(contentApi);
        mLocale = Preconditions.checkNotNull(locale);
    }

    public Observable<ArticleData> downloadArticleContent(String identifier) {
        return mContentApi.downloadArticleContent(identifier, mLocale);
    }

    public Observable<TopicTree> downloadTopicTree() {
        return mContentApi.downloadTopicTree(mLocale);
    }

    public Observable<List<FeaturedContent>> downloadFeaturedContent() {
        return mContentApi.downloadFeaturedContent(mLocale);
    }

    public Observable<VideoSubtitleSequence> downloadVideoSubtitles(String youtubeId) {
        return mContentApi.downloadVideoSubtitles(youtubeId, mLocale);
    }

    public Observable<VideoWithDetails> downloadVideoDetails(String youtubeId) {
        return mContentApi.downloadVideoDetails(youtubeId, mLocale);
    }

    /**
     * The locale is final, so downloading for another locale needs a new instance.
     */
    public Locale getLocale() {
        return mLocale;
    }
}
