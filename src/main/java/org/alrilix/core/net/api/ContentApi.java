package org.alrilix.core.net.api;

import java.util.List;
import java.util.Locale;

import org.alrilix.core.articleviewer.models.ArticleData;
import org.alrilix.core.featuredcontent.FeaturedContent;
import org.alrilix.core.topictree.models.TopicTree;
import org.alrilix.core.topictree.models.VideoWithDetails;
import org.alrilix.core.videoplayer.models.VideoSubtitleSequence;
import org.alrilix.core.zerorating.models.ZeroRatingStatus;

import rx.Observable;

/**
 * Backend content calls, each returned as an RxJava Observable.
 */
public interface ContentApi {

    /**
     * Returns the country code we think this user is located in.
     */
    Observable<String> inferredCountryCode();

    Observable<ArticleData> downloadArticleContent(String identifier, Locale locale);

    Observable<TopicTree> downloadTopicTree(Locale locale);

    Observable<List<FeaturedContent>> downloadFeaturedContent(Locale locale);

    Observable<VideoSubtitleSequence> downloadVideoSubtitles(String youtubeId, Locale locale);

    Observable<VideoWithDetails> downloadVideoDetails(String youtubeId, Locale locale);

    /**
     * Whether the server sees this request as coming from a zero-rated network.
     */
    Observable<ZeroRatingStatus> zeroRatingStatus();
}
