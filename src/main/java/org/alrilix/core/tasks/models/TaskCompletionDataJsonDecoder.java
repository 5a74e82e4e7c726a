/*
 * Streams a task completion payload into TaskCompletionData. The outer object's taskJson member
 * holds points earned, bounty points, awarded badges and the attempt history; everything else is
 * skipped. Each required number starts at the sentinel -1 and is checked after the object ends, so
 * keys may arrive in any order, but a missing one fails with IllegalStateException. Badge and
 * bounty points are subtracted from the total to leave problem points.
 */
package org.alrilix.core.tasks.models;

import com.google.common.base.Preconditions;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.util.List;

import org.alrilix.core.exercises.models.ProblemResult;
import org.alrilix.core.exercises.models.ProblemResultHistoryJsonDecoder;
import org.alrilix.core.util.ReadOnlyTypeAdapter;

/**
 * Reads the completion data of a task from its "taskJson" blob.
 */
public final class TaskCompletionDataJsonDecoder {
    /**
     * Package-private; outside code reaches it through getTypeAdapter. The outer object must
     * contain taskJson, otherwise the state check below fails.
     */
    static TaskCompletionData read(JsonReader reader) throws IOException {
        TaskCompletionData result = null;

        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "taskJson":
                    result = readFromTaskJson(reader);
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();

        Preconditions.checkState(result != null, "TODO");
        return result;
    }

    private static TaskCompletionData readFromTaskJson(JsonReader reader) throws IOException {
        int pointsEarned = -1;
        int bountyPoints = -1;
        int numBadges = -1;
        int badgePoints = -1;
        List<ProblemResult> problemResultHistory = null;

        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "pointsEarned":
                    pointsEarned = reader.nextInt();
                    break;
                case "pointBounty":
                    bountyPoints = reader.nextInt();
                    break;
                case "badgesAwarded":
                    // Every array element counts as one badge, even one without a points key,
                    // which adds 0.
                    int thisNumBadges = 0;
                    int thisNumBadgePoints = 0;
                    reader.beginArray();
                    while (reader.hasNext()) {
                        thisNumBadges++;
                        thisNumBadgePoints += readPointsFromBadge(reader);
                    }
                    reader.endArray();
                    // We have to set both of these values together or neither. That's why they
                    // aren't set in readPointsFromBadge
                    numBadges = thisNumBadges;
                    badgePoints = thisNumBadgePoints;
                    break;
                case "taskAttemptHistory":
                    problemResultHistory = ProblemResultHistoryJsonDecoder.read(reader);
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();

        Preconditions.checkState(pointsEarned != -1, "Didn't read pointsEarned from task");
        // numBadges is assigned together with badgePoints, so this check covers both.
        Preconditions.checkState(badgePoints != -1, "Didn't read badgePoints from task");
        Preconditions.checkState(bountyPoints != -1, "Didn't read pointBounty from task");

        // Badge and bounty points are taken out of the total, and a negative remainder is raised
        // to 0. For example, pointsEarned 150 with badges worth 20 and 30 and a bounty of 10 gives
        // 90, while pointsEarned 40 with the same badges and bounty gives 0.
        int problemPoints = Math.max(pointsEarned - badgePoints - bountyPoints, 0);
        // create requires a non-empty taskAttemptHistory, so a task without attempts fails there.
        return TaskCompletionData.create(
                problemResultHistory,
                problemPoints,
                badgePoints,
                numBadges,
                bountyPoints);
    }

    private static int readPointsFromBadge(JsonReader reader) throws IOException {
        // Starts at 0 so a badge object without points contributes nothing; a repeated points key
        // keeps the last value.
        int points = 0;
        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "points":
                    points = reader.nextInt();
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();

        return points;
    }

    public static TypeAdapter<TaskCompletionData> getTypeAdapter() {
        return new ReadOnlyTypeAdapter<TaskCompletionData>() {
            @Override
            public TaskCompletionData read(JsonReader reader) throws IOException {
                return TaskCompletionDataJsonDecoder.read(reader);
            }
        };
    }
}
