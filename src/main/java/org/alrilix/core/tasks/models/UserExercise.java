/*
 * Immutable view of a learner's exercise: the raw exercise JSON, its id, related video
 * identifiers, the number of problems done and the skill-check flag. create validates the inputs
 * and copies the video list before building, and nextProblemNumber derives the next problem from
 * the done count.
 */
package org.alrilix.core.tasks.models;

import com.google.auto.value.AutoValue;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import java.util.List;

import org.alrilix.core.storage.Strings;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;

@AutoValue
public abstract class UserExercise {
    public static UserExercise create(
            String exerciseJson,
            String exerciseId,
            List<ContentItemIdentifier> relatedVideoIds,
            int totalDone,
            boolean isSkillCheck) {
        // A negative count fails with IllegalArgumentException, and both strings go through
        // Strings.checkNotEmpty before construction.
        Preconditions.checkArgument(totalDone >= 0, "Invalid totalDone: " + totalDone);
        return new AutoValue_UserExercise(
                Strings.checkNotEmpty(exerciseJson),
                Strings.checkNotEmpty(exerciseId),
                ImmutableList.copyOf(relatedVideoIds),
                totalDone,
                isSkillCheck);
    }

    public abstract String exerciseJson();
    public abstract String exerciseId();
    public abstract List<ContentItemIdentifier> relatedVideoIds();
    public abstract int totalDone();
    public abstract boolean isSkillCheck();

    /**
     * Problem numbers start at 1, so this is the one after the last done.
     */
    public int nextProblemNumber() {
        // For example, totalDone 0 gives 1 and totalDone 3 gives 4.
        return totalDone() + 1;
    }
}
