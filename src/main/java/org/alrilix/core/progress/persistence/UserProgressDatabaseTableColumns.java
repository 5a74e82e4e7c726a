/*
 * Declares the result-column names used to read content progress rows, grouped by content kind. A
 * video or exercise row reads through the same column set, with kind-specific columns under the
 * nested Videos and Exercises groups.
 */
package org.alrilix.core.progress.persistence;

import com.google.common.collect.ImmutableList;

import java.util.List;

import org.alrilix.core.storage.statements.ResultColumn;

public final class UserProgressDatabaseTableColumns {
    /**
     * Result columns of content progress queries, including video and exercise specific ones.
     */
    public static final class ContentProgressTable {
        /**
         * KAID and CONTENT_KEY identify the row; ContentItemIdentifierEntityTransformer reads and
         * writes CONTENT_KEY.
         */
        public static final ResultColumn KAID = ResultColumn.withName("kaid");
        public static final ResultColumn CONTENT_KEY = ResultColumn.withName("content_key");
        public static final ResultColumn CONTENT_KIND = ResultColumn.withName("content_kind");
        public static final ResultColumn CREATED_UNIX_TIMESTAMP_MILLIS = ResultColumn.withName("created_timestamp");
        public static final ResultColumn PROGRESS = ResultColumn.withName("progress");

        /**
         * Holds 11 of the 12 columns declared here, all but CONTENT_KIND. Videos and Exercises are
         * separate classes, initialized on first access, so their constants are set when this list
         * is built regardless of textual order. That matters because ImmutableList.of rejects null
         * elements.
         */
        public static final List<ResultColumn> ALL_COLUMNS = ImmutableList.of(
                KAID,
                CONTENT_KEY,
                PROGRESS,
                CREATED_UNIX_TIMESTAMP_MILLIS,
                Videos.LAST_SECOND_WATCHED,
                Videos.TOTAL_SECONDS_WATCHED,
                Videos.LAST_WATCHED_UNIX_TIMESTAMP_MILLIS,
                Videos.INCREMENTAL_SECONDS_WATCHED,
                Videos.TOPIC_PATH,
                Exercises.BEST_SCORE_CORRECT,
                Exercises.BEST_SCORE_ATTEMPTED
        );

        /**
         * Columns that only carry meaning for exercise rows.
         */
        public static final class Exercises {
            public static final ResultColumn BEST_SCORE_CORRECT = ResultColumn.withName("exercise_best_score_correct");
            public static final ResultColumn BEST_SCORE_ATTEMPTED = ResultColumn.withName("exercise_best_score_attempted");
        }

        /**
         * Columns that only carry meaning for video rows.
         */
        public static final class Videos {
            public static final ResultColumn LAST_SECOND_WATCHED = ResultColumn.withName("video_last_second_watched");
            public static final ResultColumn TOTAL_SECONDS_WATCHED = ResultColumn.withName("total_seconds_watched");
            public static final ResultColumn LAST_WATCHED_UNIX_TIMESTAMP_MILLIS = ResultColumn.withName("last_watched_date");
            public static final ResultColumn INCREMENTAL_SECONDS_WATCHED = ResultColumn.withName("incremental_seconds_watched");
            public static final ResultColumn TOPIC_PATH = ResultColumn.withName("topic_path");
        }
    }
}
