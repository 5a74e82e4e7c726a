/*
 * Immutable pairing, built by AutoValue, of a practice task with the single user exercise it is
 * rendered against.
 */
package org.alrilix.core.tasks.models;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class PracticeTaskRenderData implements ExerciseTaskRenderData<PracticeTask> {
    public static PracticeTaskRenderData create(PracticeTask exerciseTask, UserExercise userExercise) {
        return new AutoValue_PracticeTaskRenderData(exerciseTask, userExercise);
    }

    public abstract PracticeTask exerciseTask();
    public abstract UserExercise userExercise();
}
