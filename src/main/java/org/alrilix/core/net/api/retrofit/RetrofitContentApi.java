/*
 * Implements ContentApi by forwarding each call to a Retrofit-generated ContentApiService. Where a
 * Locale is passed, it is turned into an explicit lang query string with Locales.getLocaleString.
 * Responses are decoded by the converters of the Retrofit given to forRetrofit, so the model types
 * depend on the decoders registered there. inferredCountryCode and zeroRatingStatus take no
 * locale, so their requests pick up the client's own locale through LocaleInjector.
 */
package org.alrilix.core.net.api.retrofit;

import com.google.common.base.Preconditions;

import java.util.List;
import java.util.Locale;

import org.alrilix.core.articleviewer.models.ArticleData;
import org.alrilix.core.featuredcontent.FeaturedContent;
import org.alrilix.core.net.api.ContentApi;
import org.alrilix.core.topictree.models.TopicTree;
import org.alrilix.core.topictree.models.VideoWithDetails;
import org.alrilix.core.util.Locales;
import org.alrilix.core.videoplayer.models.VideoSubtitleSequence;
import org.alrilix.core.zerorating.models.ZeroRatingStatus;

import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

final class RetrofitContentApi implements ContentApi {
    private final ContentApiService mContentApiService;

    /**
     * retrofit.create builds a proxy whose methods return cold Observables, so no request is made
     * until one is subscribed.
     */
    public static RetrofitContentApi forRetrofit(Retrofit retrofit) {
        ContentApiService contentApiService = retrofit.create(ContentApiService.class);
        return new RetrofitContentApi(contentApiService);
    }

    private RetrofitContentApi(ContentApiService contentApiService)  {
        mContentApiService = Preconditions.checkNotNull(contentApiService);
    }

    @Override
    public Observable<String> inferredCountryCode() {
        return mContentApiService.inferredCountryCode();
    }

    @Override
    public Observable<ArticleData> downloadArticleContent(String identifier, Locale locale) {
        return mContentApiService.article(identifier, Locales.getLocaleString(locale));
    }

    @Override
    public Observable<TopicTree> downloadTopicTree(Locale locale) {
        return mContentApiService.topicTree(Locales.getLocaleString(locale));
    }

    @Override
    public Observable<List<FeaturedContent>> downloadFeaturedContent(Locale locale) {
        return mContentApiService.featuredContent(Locales.getLocaleString(locale));
    }

    @Override
    public Observable<VideoSubtitleSequence> downloadVideoSubtitles(String youtubeId, Locale locale) {
        return mContentApiService.videoSubtitles(youtubeId, Locales.getLocaleString(locale));
    }

    @Override
    public Observable<VideoWithDetails> downloadVideoDetails(String youtubeId, Locale locale) {
        return mContentApiService.videoDetails(youtubeId, Locales.getLocaleString(locale));
    }

    @Override
    public Observable<ZeroRatingStatus> zeroRatingStatus() {
        return mContentApiService.zeroRatingStatus();
    }

    /**
     * An explicit lang query is kept by LocaleInjector, so those calls use the locale passed in
     * rather than the client's.
     */
    interface ContentApiService {
        /**
         * The leading slash makes Retrofit resolve each path from the host of the base URL,
         * discarding any path the base URL has.
         */
        @GET("/api/internal/inferred_country")
        Observable<String> inferredCountryCode();

        @GET("/api/internal/articles/{articleId}?casing=camel")
        Observable<ArticleData> article(@Path("articleId") String articleId, @Query("lang") String lang);

        @GET("/api/internal/mobile/topictree")
        Observable<TopicTree> topicTree(@Query("lang") String lang);

        @GET("/api/internal/mobile/featured_content?casing=camel")
        Observable<List<FeaturedContent>> featuredContent(@Query("lang") String lang);

        @GET("/api/internal/videos/{youtubeId}/transcript?casing=camel")
        Observable<VideoSubtitleSequence> videoSubtitles(
                @Path("youtubeId") String youtubeId, @Query("lang") String lang);

        @GET("/api/internal/videos/{youtubeId}?casing=camel")
        Observable<VideoWithDetails> videoDetails(
                @Path("youtubeId") String youtubeId, @Query("lang") String lang);

        /**
         * This endpoint declares no lang, so the LocaleInjector extends this request with the
         * client's locale.
         */
        @GET("/api/internal/mobile/zero_rating_status")
        Observable<ZeroRatingStatus> zeroRatingStatus();
    }
}
