/*
 * Implements UserApi over a Retrofit instance. Most methods pass straight through to
 * UserApiService, whose methods Retrofit builds from the annotations below. getAllUserProgress is
 * the exception: it starts two requests, one for the Article and Exercise progress summary and one
 * for video records, and merges both replies with createAllUserProgress. The log methods post
 * article or video progress keyed by content id in the path. The projection strings come from the
 * JSON decoders and are encoded before use.
 */
package org.alrilix.core.net.api.retrofit;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.alrilix.core.net.api.UserApi;
import org.alrilix.core.progress.models.ArticleLog;
import org.alrilix.core.progress.models.ArticleUserProgress;
import org.alrilix.core.progress.models.ContentItemUserProgress;
import org.alrilix.core.progress.models.ExerciseScore;
import org.alrilix.core.progress.models.ExerciseUserProgress;
import org.alrilix.core.progress.models.ProductAnnotations;
import org.alrilix.core.progress.models.UserProgress;
import org.alrilix.core.progress.models.UserProgressJsonDecoder;
import org.alrilix.core.progress.models.UserProgressLevel;
import org.alrilix.core.progress.models.VideoLog;
import org.alrilix.core.progress.models.VideoUserProgress;
import org.alrilix.core.progress.models.VideoUserProgressJsonDecoder;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.identifiers.KhanIdentifier;
import org.alrilix.core.user.models.User;
import org.alrilix.core.user.models.UserAssignments;
import org.alrilix.core.user.models.UserAssignmentsJsonDecoder;
import org.alrilix.core.user.models.UserProfile;
import org.alrilix.core.util.DateFormats;
import org.alrilix.core.util.RetrofitUtils;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

final class RetrofitUserApi implements UserApi { // NOPMD
  private final UserApiService mUserApiService;

  /**
   * restAdapter is not checked here; a null value throws NullPointerException on create.
   */
  public static RetrofitUserApi forOAuthRetrofit(Retrofit restAdapter) {
    UserApiService userApiService = restAdapter.create(UserApiService.class);

    return new RetrofitUserApi(userApiService);
  }

  private RetrofitUserApi(UserApiService userApiService) {
    mUserApiService = Preconditions.checkNotNull(userApiService);
  }

  @Override
  public Observable<User> getUser() {
    return mUserApiService.userData();
  }

  @Override
  public Observable<UserProfile> getUserProfile(String kaid) {
    return mUserApiService.userProfile(kaid);
  }

  @Override
  public Observable<List<String>> getUserGandalfBridges(String assignmentVersion) {
    return mUserApiService.userGandalfBridges(assignmentVersion);
  }

  @Override
  public Observable<UserAssignments> getUserAssignments() {
    // The projection is encoded here, and the parameter is marked encoded = true so Retrofit sends
    // it without encoding it again.
    String projection = RetrofitUtils.encodeString(UserAssignmentsJsonDecoder.PROJECTION);
    return mUserApiService.userAssignments(projection);
  }

  @Override
  public Observable<List<ContentItemUserProgress>> getAllUserProgress() {
    final String videoProgressProjection =
        RetrofitUtils.encodeString(VideoUserProgressJsonDecoder.PROJECTION);
    final String userProgressProjection =
        RetrofitUtils.encodeString(UserProgressJsonDecoder.PROJECTION);

    Observable<UserProgress> userProgressObservable =
        mUserApiService.userProgress(userProgressProjection);
    Observable<List<VideoUserProgress>> videoUserProgressObservable =
        mUserApiService.videos(videoProgressProjection);
    // combineLatest emits only after both requests have emitted, then passes their latest values
    // to createAllUserProgress. An error from either request ends the stream with that error.
    return Observable.combineLatest(
        userProgressObservable,
        videoUserProgressObservable,
        RetrofitUserApi::createAllUserProgress);
  }

  /**
   * Builds one list with the deduplicated started or completed videos first, followed by the
   * qualifying exercises and articles in the summary map's iteration order.
   */
  static List<ContentItemUserProgress> createAllUserProgress(
      UserProgress userProgress,
      List<VideoUserProgress> videoUserProgressList) {
    ImmutableList.Builder<ContentItemUserProgress> listBuilder = ImmutableList.builder();

    // Convert the Videos.
    // Records for the same video are collapsed, keeping the first one of each group.
    Iterable<Collection<VideoUserProgress>> dedupedVideoProgress =
        FluentIterable.from(videoUserProgressList)
            .filter(videoProgress ->
                videoProgress.progressLevel() != UserProgressLevel.NOT_STARTED)
            .index(videoProgress -> videoProgress.contentItemIdentifier())
            .asMap()
            .values();
    // NOT_STARTED records are dropped before grouping, and index keeps records in encounter order.
    // For example, [v1 STARTED, v1 COMPLETED, v2 NOT_STARTED] leaves one group for v1 and keeps
    // its STARTED record, while v2 is gone.
    List<VideoUserProgress> videoProgress =
        FluentIterable.from(dedupedVideoProgress)
            .transform(collection -> collection.iterator().next())
            .toList();
    listBuilder.addAll(videoProgress);

    for (
        Map.Entry<? extends ContentItemIdentifier, UserProgressLevel> entry : userProgress
            .summary()
            .contentItemLevels()
            .entrySet()) {
      ContentItemIdentifier identifier = entry.getKey();
      UserProgressLevel progressLevel = entry.getValue();
      // Only exercise and article kinds have cases, so items of any other kind add nothing.
      switch (identifier.itemKind()) {
        case EXERCISE:
          // Exercises are included only when started or completed.
          if (progressLevel == UserProgressLevel.COMPLETED ||
              progressLevel == UserProgressLevel.STARTED) {
            // fromNullable gives an absent score when bestScores has no entry for this identifier.
            Optional<ExerciseScore> bestScore =
                Optional.fromNullable(userProgress.bestScores().get(identifier));
            listBuilder.add(ExerciseUserProgress.create(identifier, progressLevel, bestScore));
          }
          break;
        case ARTICLE:
          // Only completed articles are recorded.
          if (progressLevel == UserProgressLevel.COMPLETED) {
            listBuilder.add(ArticleUserProgress.create(identifier, progressLevel));
          }
          break;
      }
    }

    return listBuilder.build();
  }

  @Override
  public Observable<Void> logArticleProgress(ArticleLog articleLog) {
    return mUserApiService.logArticleProgress(articleLog.articleId(), "");
  }

  @Override
  public Observable<Void> logVideoProgress(VideoLog videoLog) {
    // The client time is taken at call time and formatted in the device's current time zone.
    String clientDateTime = DateFormats.getMomentFormatterCurrentTimezone().format(new Date());
    // The domain is optional: transform followed by orNull passes null when there is none, and
    // Retrofit leaves out a form field whose value is null. The subject, tutorial and topic ids
    // are read without such a check.
    return mUserApiService.logVideoProgress(
        videoLog.videoId(),
        videoLog.secondsWatched(),
        videoLog.lastSecondWatched(),
        clientDateTime,
        videoLog.productAnnotations().topicPath().getDomainId().transform(KhanIdentifier::getContentIdentifier).orNull(),
        videoLog.productAnnotations().topicPath().getSubjectId().getContentIdentifier(),
        videoLog.productAnnotations().topicPath().getTutorialId().getContentIdentifier(),
        videoLog.productAnnotations().topicPath().getTopicId().getContentIdentifier(),
        videoLog.productAnnotations().productArea());
  }

  /*package*/ interface UserApiService {
    /**
     * userAssignments and userData share this path; they differ in the projection query and in the
     * type the reply is decoded into.
     */
    @GET("/api/internal/user")
    Observable<UserAssignments> userAssignments(@Query(value = "projection", encoded = true)
        String encodedProjection);

    @GET("/api/internal/user")
    Observable<User> userData();

    /**
     * The os=android query is fixed in the path; only version varies.
     */
    @GET("/api/internal/mobile/gandalf_bridges?os=android")
    Observable<List<String>> userGandalfBridges(@Query("version") String assignmentName);

    @GET("/api/internal/user/profile")
    Observable<UserProfile> userProfile(@Query("kaid") String kaid);

    /**
     * The kind query limits the summary to articles and exercises, the two kinds that
     * createAllUserProgress handles.
     */
    @GET("/api/internal/user/progress_summary?kind=Article,Exercise")
    Observable<UserProgress> userProgress(
        @Query(value = "projection", encoded = true) String encodedProjection);

    /**
     * Requests camel-cased keys, with the field set limited by the encoded projection.
     */
    @GET("/api/internal/user/videos?casing=camel")
    Observable<List<VideoUserProgress>> videos(
        @Query(value = "projection", encoded = true) String encodedProjection);

    /**
     * Form-encoded POST with the video's content id in the path; the seconds are sent as whole
     * numbers.
     */
    @FormUrlEncoded
    @POST("/api/internal/_mt/user/videos/content_id/{contentId}/log")
    Observable<Void> logVideoProgress(
        @Path("contentId") String videoId,
        @Field("seconds_watched") long secondsWatched,
        @Field("last_second_watched") long lastSecondWatched,
        @Field("client_dt") String clientDt,
        @Field("domain") String kaDomainId,
        @Field("subject") String kaSubjectId,
        @Field("tutorial") String kaTutorialId,
        @Field("topic") String kaTopicId,
        @Field("product") ProductAnnotations.ProductArea productArea);

    @POST("/api/internal/user/article/{contentId}/log")
    Observable<Void> logArticleProgress(
        @Path("contentId") String articleId,
        @Body String emptyBody);
  }
}
