/*
 * Immutable record of a finished task: its problem result history and the points and badges it
 * earned. create checks that the history is non-empty and that every count is non-negative. The
 * helpers then derive the correct-answer count, the point total and a per-problem boolean view
 * from those values.
 */
package org.alrilix.core.tasks.models;

import com.google.auto.value.AutoValue;
import com.google.common.base.Preconditions;

import java.util.Collections;
import java.util.List;

import org.alrilix.core.exercises.models.ProblemResult;

@AutoValue
public abstract class TaskCompletionData {
    public static TaskCompletionData create(
            List<ProblemResult> problemResultHistory,
            int problemPoints,
            int badgePoints,
            int badgeCount,
            int bountyPoints) {
        // Each failing check throws IllegalArgumentException with the message shown, before
        // anything is built.
        Preconditions.checkArgument(
                !problemResultHistory.isEmpty(),
                "Completed task must have history");
        Preconditions.checkArgument(problemPoints >= 0, "Problem points negative " + problemPoints);
        Preconditions.checkArgument(badgePoints >= 0, "Badge points negative " + badgePoints);
        Preconditions.checkArgument(badgeCount >= 0, "Negative number of badges " + badgeCount);
        Preconditions.checkArgument(bountyPoints >= 0, "Bounty points negative " + bountyPoints);

        return new AutoValue_TaskCompletionData(
                problemResultHistory,
                problemPoints,
                badgePoints,
                badgeCount,
                bountyPoints);
    }

    public abstract List<ProblemResult> problemResultHistory();
    public abstract int problemPoints();
    public abstract int badgePoints();
    public abstract int badgeCount();
    public abstract int bountyPoints();

    public int problemCorrectCount() {
        // Counts entries equal to CORRECT; for example, a history of CORRECT, another result, then
        // CORRECT gives 2.
        return Collections.frequency(problemResultHistory(), ProblemResult.CORRECT);
    }

    public int totalPoints() {
        // Sums problem, badge and bounty points, e.g. 90 + 50 + 10 = 150. badgeCount is a number
        // of badges, not points, so it is left out.
        return problemPoints() + badgePoints() + bountyPoints();
    }

    public boolean[] problemResultArray() {
        return problemResultArray(problemResultHistory());
    }

    /**
     * One entry per problem, true where the answer was correct.
     */
    public static boolean[] problemResultArray(List<ProblemResult> problemResultHistory) {
        boolean[] results = new boolean[problemResultHistory.size()];
        for (int i = 0; i < results.length; i++) {
            // For example, a history of CORRECT followed by any other result gives {true, false}.
            results[i] = problemResultHistory.get(i) == ProblemResult.CORRECT;
        }
        return results;
    }
}
