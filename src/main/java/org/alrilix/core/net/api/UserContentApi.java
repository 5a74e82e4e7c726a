/*
 * Reactive client for the user-scoped endpoints that return practice tasks, topic quizzes, single
 * Perseus problems and task completion data. Every call returns an rx Observable that delivers the
 * decoded model. The two getPerseusProblem overloads differ only in whether a locale is sent with
 * the request.
 */
package org.alrilix.core.net.api;

import java.util.Locale;

import org.alrilix.core.perseus.models.PerseusProblem;
import org.alrilix.core.tasks.models.PracticeTaskRenderData;
import org.alrilix.core.tasks.models.TaskCompletionData;
import org.alrilix.core.tasks.models.TopicQuizRenderData;

import rx.Observable;

/**
 * Api specifically for endpoints under /api/internal/user
 */
public interface UserContentApi {
    Observable<PracticeTaskRenderData> getPracticeTask(String exerciseId);

    Observable<TopicQuizRenderData> getTopicQuiz(String topicId, String positionKey);

    /**
     * The problem in the client's locale.
     */
    Observable<PerseusProblem> getPerseusProblem(ProblemDescriptor problemDescriptor, int perseusMajorVersion);

    /**
     * Same request as the two-argument overload, but asks for the problem in the given locale.
     */
    Observable<PerseusProblem> getPerseusProblem(
            ProblemDescriptor problemDescriptor, int perseusMajorVersion, Locale locale);

    Observable<TaskCompletionData> getTaskCompletionData(String taskId);
}
