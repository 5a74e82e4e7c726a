/*
 * Implements UserContentApi by forwarding each call to a Retrofit-generated service interface.
 * forOAuthRetrofit builds that service from the given Retrofit instance, so requests use its base
 * URL, converters and call adapters, and it must be able to return rx Observables. Every endpoint
 * asks for camel-cased JSON. Problem requests put the descriptor's exercise id and problem number
 * into the path and pass the Perseus major version and language as query parameters.
 */
package org.alrilix.core.net.api.retrofit;

import com.google.common.base.Preconditions;

import java.util.Locale;

import org.alrilix.core.net.api.ProblemDescriptor;

import org.alrilix.core.net.api.UserContentApi;
import org.alrilix.core.perseus.models.PerseusProblem;
import org.alrilix.core.tasks.models.PracticeTaskRenderData;
import org.alrilix.core.tasks.models.TaskCompletionData;
import org.alrilix.core.tasks.models.TopicQuizRenderData;
import org.alrilix.core.util.Locales;

import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/* package */ final class RetrofitUserContentApi implements UserContentApi {
    /**
     * Checked non-null in the constructor, so no method needs a null check.
     */
    private final UserContentApiService mUserContentApiService;

    /**
     * The constructor is private, so this factory is the only way to obtain an instance.
     */
    public static RetrofitUserContentApi forOAuthRetrofit(Retrofit oauthRetrofit) {
        return new RetrofitUserContentApi(
                oauthRetrofit.create(UserContentApiService.class));
    }

    private RetrofitUserContentApi(UserContentApiService userContentApiService) {
        mUserContentApiService = Preconditions.checkNotNull(userContentApiService);
    }

    @Override
    public Observable<PracticeTaskRenderData> getPracticeTask(String exerciseId) {
        return mUserContentApiService.practiceTask(exerciseId);
    }

    @Override
    public Observable<TopicQuizRenderData> getTopicQuiz(String topicId, String positionKey) {
        return mUserContentApiService.topicQuiz(topicId, positionKey);
    }

    @Override
    public Observable<PerseusProblem> getPerseusProblem(
            ProblemDescriptor problemDescriptor, int perseusMajorVersion) {
        // Shares the service call with the locale overload, and only the lang argument differs.
        return mUserContentApiService.perseusProblem(
                problemDescriptor.exerciseId(),
                problemDescriptor.problemNumber(),
                perseusMajorVersion,
                null);
    }

    @Override
    public Observable<PerseusProblem> getPerseusProblem(
            ProblemDescriptor problemDescriptor, int perseusMajorVersion, Locale locale) {
        // Locales.getLocaleString converts the Locale into the value sent as the lang query
        // parameter.
        return mUserContentApiService.perseusProblem(
                problemDescriptor.exerciseId(),
                problemDescriptor.problemNumber(),
                perseusMajorVersion,
                Locales.getLocaleString(locale));
    }

    @Override
    public Observable<TaskCompletionData> getTaskCompletionData(String taskId) {
        return mUserContentApiService.taskCompletiondata(taskId);
    }

    /* package */ interface UserContentApiService {
        /**
         * For taskId t1 the request path is /api/internal/user/task/t1?casing=camel, and the
         * leading slash makes every path relative to the host root rather than to any path in the
         * base URL.
         */
        @GET("/api/internal/user/task/{taskId}?casing=camel")
        Observable<TaskCompletionData> taskCompletiondata(@Path("taskId") String taskId);

        @GET("/api/internal/user/task/practice/{exerciseId}?casing=camel")
        Observable<PracticeTaskRenderData> practiceTask(@Path("exerciseId") String exerciseId);

        /**
         * Retrofit appends query parameters after the literal query, so topicQuiz(a, b) requests
         * topic_quiz?casing=camel&topicId=a&positionKey=b.
         */
        @GET("/api/internal/user/task/topic_quiz?casing=camel")
        Observable<TopicQuizRenderData> topicQuiz(
                @Query("topicId") String topicId,
                @Query("positionKey") String positionKey);

        /**
         * A null lang is left out, so the client's locale is used. The URL is split across two literals joined at compile time, and task_type is always
         * practice.
         */
        @GET("/api/internal/user/exercises/{exerciseId}/problems/{problemNumber}/assessment_item" +
                "?casing=camel&task_type=practice")
        Observable<PerseusProblem> perseusProblem(
                @Path("exerciseId") String exerciseId,
                @Path("problemNumber") int problemNumber,
                @Query("perseus_major_version") int perseusMajorVersion,
                @Query("lang") String lang);
    }

}
