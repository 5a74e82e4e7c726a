package org.alrilix.core.tasks.models;

import com.google.auto.value.AutoValue;

import java.util.List;

/**
 * Pairs the decoded task, untrimmed, with all user exercises listed for it.
 */
@AutoValue
public abstract class TopicQuizRenderData {
    public static TopicQuizRenderData create(
            PracticeTask exerciseTask,
            List<UserExercise> userExercises) {
        return new AutoValue_TopicQuizRenderData(exerciseTask, userExercises);
    }

    public abstract PracticeTask exerciseTask();
    public abstract List<UserExercise> userExercises();
}
