/*
 * Converts video progress to and from a row map through a single shared INSTANCE. Reading fills
 * missing second counts with zero, turns the timestamp and topic path columns into optional
 * values, and keeps the stored level instead of deriving it. Writing stores absent optionals as
 * null column values. Only the topic path of the product annotations is stored, so on reading the
 * area always comes back as LIBRARY.
 */
package org.alrilix.core.progress.models;

import com.google.common.base.Optional;

import java.util.Map;

import org.alrilix.core.progress.persistence.UserProgressDatabaseTableColumns.ContentProgressTable.Videos;
import org.alrilix.core.storage.DatabaseRowToEntityTransformer;
import org.alrilix.core.storage.EntityToDatabaseRowTransformer;
import org.alrilix.core.storage.EntityTransformers;

public final class VideoUserProgressEntityTransformer
    extends AbstractContentItemUserProgressEntityTransformer
    implements DatabaseRowToEntityTransformer<VideoUserProgress>,
               EntityToDatabaseRowTransformer<VideoUserProgress> {

  public static final VideoUserProgressEntityTransformer INSTANCE =
      new VideoUserProgressEntityTransformer();

  @Override
  public VideoUserProgress transformRowIntoEntity(Map<String, Object> row) {
    Object lastSecondWatched = row.get(Videos.LAST_SECOND_WATCHED.toString());
    Object totalSecondsWatched = row.get(Videos.TOTAL_SECONDS_WATCHED.toString());
    Object lastWatchedDate = row.get(Videos.LAST_WATCHED_UNIX_TIMESTAMP_MILLIS.toString());
    Object incrementalSecondsWatched = row.get(Videos.INCREMENTAL_SECONDS_WATCHED.toString());
    Object topicPathString = row.get(Videos.TOPIC_PATH.toString());

    // A null column counts as 0, so a row with neither count yields the shared NOT_WATCHED.
    // Non-null values must be Long, or the cast throws ClassCastException.
    SecondsWatched secondsWatched = SecondsWatched.create(
        lastSecondWatched != null ? (long) lastSecondWatched : 0,
        totalSecondsWatched != null ? (long) totalSecondsWatched : 0);
    // Uses the level-taking factory, so the saved level is kept even if it disagrees with the
    // seconds. A stored topic path without a topic-level id makes ProductAnnotations.create throw
    // while the row is read.
    return VideoUserProgress.create(
        getItemIdentifier(row),
        getProgressLevel(row),
        secondsWatched,
        Optional.fromNullable(lastWatchedDate).transform(EntityTransformers::toDate),
        Optional.fromNullable((Long) incrementalSecondsWatched),
        Optional.fromNullable(topicPathString)
            .transform(EntityTransformers::toTopicPath)
            .transform(ProductAnnotations::create));
  }

  @Override
  public Map<String, Object> transformEntityIntoRow(VideoUserProgress progress) {
    // Unlike the exercise transformer, absent values are still put under their keys, with null as
    // the value, rather than left out.
    return rowBuilderForProgress(progress)
        .put(Videos.LAST_SECOND_WATCHED.toString(), progress.secondsWatched().lastSecondWatched())
        .put(Videos.TOTAL_SECONDS_WATCHED.toString(),
            progress.secondsWatched().totalSecondsWatched())
        .put(Videos.LAST_WATCHED_UNIX_TIMESTAMP_MILLIS.toString(),
            progress.lastWatchedDate().isPresent()
                ? EntityTransformers.fromDate(progress.lastWatchedDate().get())
                : null)
        .put(Videos.INCREMENTAL_SECONDS_WATCHED.toString(),
            progress.incrementalSecondsWatched().orNull())
        .put(Videos.TOPIC_PATH.toString(),
            progress.productAnnotations().isPresent()
                ? EntityTransformers.fromTopicPath(progress.productAnnotations().get().topicPath())
                : null)
        .build();
  }

  private VideoUserProgressEntityTransformer() {}
}
