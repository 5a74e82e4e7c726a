/*
 * Immutable render data for a topic quiz: the practice task plus the ordered list of user
 * exercises it spans, with the first entry serving as the current exercise.
 */
package org.alrilix.core.tasks.models;

import com.google.auto.value.AutoValue;

import java.util.List;

@AutoValue
public abstract class TopicQuizRenderData implements ExerciseTaskRenderData<PracticeTask> {
    public static TopicQuizRenderData create(
            PracticeTask exerciseTask,
            List<UserExercise> userExercises) {
        return new AutoValue_TopicQuizRenderData(exerciseTask, userExercises);
    }

    public abstract PracticeTask exerciseTask();
    public abstract List<UserExercise> userExercises();

    /**
     * The exercise the quiz starts with.
     */
    @Override
    public UserExercise userExercise() {
        // Throws IndexOutOfBoundsException when the list is empty.
        return userExercises().get(0);
    }
}
