package org.alrilix.core.progress.models;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.ListMultimap;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.alrilix.core.exceptions.BaseRuntimeException;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.identifiers.ContentItemKind;
import org.alrilix.core.util.ReadOnlyTypeAdapter;

/**
 * Decodes user progress JSON, including exercise best scores.
 */
public final class UserProgressJsonDecoder {
  /**
   * Names exactly the three top-level fields that read() handles; it serializes to
   * {"started":1,"complete":1,"bestScores":1}.
   */
  public static final String PROJECTION;

  static {
    JsonObject projection = new JsonObject();
    projection.addProperty("started", 1);
    projection.addProperty("complete", 1);
    projection.addProperty("bestScores", 1);
    PROJECTION = projection.toString();
  }

  /**
   * The first character picks the kind and the rest is the id, so "exyz" becomes an EXERCISE with
   * id "xyz". An empty string throws from charAt, and any other leading character throws
   * BaseRuntimeException.
   */
  static ContentItemIdentifier getContentItemIdentifierForValue(String value) {
    Preconditions.checkNotNull(value);
    char contentItemChar = value.charAt(0);
    String remainder = value.substring(1);

    switch (contentItemChar) {
      case 'a':
        return ContentItemIdentifier.create(ContentItemKind.ARTICLE, remainder);
      case 'e':
        return ContentItemIdentifier.create(ContentItemKind.EXERCISE, remainder);
      case 'v':
        return ContentItemIdentifier.create(ContentItemKind.VIDEO, remainder);
      default:
        throw new BaseRuntimeException(
            "Unrecognized character representing kind: " + contentItemChar);
    }
  }

  /**
   * If a content item identifier is both started and completed, we want to move it to only completed.
   *
   * @param levels a map with entries for each distinct ContentItemIdentifier, where the values
   * are lists of all the UserProgressLevels. Entries with only one level or which were
   * completed should be collapsed into one value for their levels.
   */
  private static Map<ContentItemIdentifier, UserProgressLevel> deduplicateProgressLevels(
      ListMultimap<ContentItemIdentifier, UserProgressLevel> levels) {
    // Keys come from the multimap's keySet and are distinct, so put never sees a duplicate key.
    ImmutableMap.Builder<ContentItemIdentifier, UserProgressLevel> builder = ImmutableMap.builder();

    for (ContentItemIdentifier contentItemIdentifier : levels.keySet()) {
      List<UserProgressLevel> allLevels = levels.get(contentItemIdentifier);
      if (allLevels.size() == 1) {
        builder.put(contentItemIdentifier, allLevels.get(0));
      } else if (allLevels.size() > 1) {
        // Regardless of the first/second order, we want COMPLETED if any of the levels is.
        builder.put(contentItemIdentifier, allLevels.contains(UserProgressLevel.COMPLETED)
            ? UserProgressLevel.COMPLETED : allLevels.get(0));
      } else {
        throw new IllegalStateException(
          "Content item was included in map without any progress levels: "
              + contentItemIdentifier);
      }
    }

    return builder.build();
  }

  /**
   * Transforms a JSON array of strings to ContentItemIdentifiers, and adds the mapping
   * of each ContentItemIdentifier to the provided level to the map builder.
   *
   * @param reader should be pointing at a json array of strings
   * @param level the level to apply to each parsed content identifier
   * @param contentItemLevels the mapping of ContentItemIdentifiers to a list of their different
   * UserProgressLevels
   */
  private static void addContentItemIdentifiersToBuilder(
      JsonReader reader,
      UserProgressLevel level,
      ImmutableMultimap.Builder<ContentItemIdentifier, UserProgressLevel> contentItemLevels)
      throws IOException {
    Preconditions.checkNotNull(reader);
    Preconditions.checkNotNull(level);
    Preconditions.checkNotNull(contentItemLevels);

    // Consumes the whole array and leaves the reader just past it, ready for the next field name
    // in read().
    reader.beginArray();
    while (reader.hasNext()) {
      ContentItemIdentifier contentItemIdentifier = getContentItemIdentifierForValue(reader.nextString());
      contentItemLevels.put(contentItemIdentifier, level);
    }
    reader.endArray();
  }

  /**
   * Expects an object keyed by identifier strings, each value holding numCorrect and numAttempted;
   * other fields are skipped. A missing count throws BaseRuntimeException, a non-integer count
   * throws from nextInt, and a repeated identifier makes build() throw.
   */
  private static Map<ContentItemIdentifier, ExerciseScore> getExerciseBestScores(JsonReader reader)
      throws IOException {
    ImmutableMap.Builder<ContentItemIdentifier, ExerciseScore> bestScores = ImmutableMap.builder();
    reader.beginObject();
    while (reader.hasNext()) {
      ContentItemIdentifier id = getContentItemIdentifierForValue(reader.nextName());
      Optional<Integer> numCorrect = Optional.absent();
      Optional<Integer> numAttempted = Optional.absent();
      reader.beginObject();
      while (reader.hasNext()) {
        switch (reader.nextName()) {
          case "numCorrect":
            numCorrect = Optional.of(reader.nextInt());
            break;
          case "numAttempted":
            numAttempted = Optional.of(reader.nextInt());
            break;
          default:
            reader.skipValue(); // Skip any other values.
            break;
        }
      }
      reader.endObject();
      if (!numCorrect.isPresent() || !numAttempted.isPresent()) {
        throw new BaseRuntimeException("Invalid best score.");
      }
      // Counts outside ExerciseScore's bounds, such as numCorrect above numAttempted, throw
      // IllegalArgumentException here.
      bestScores.put(id, ExerciseScore.create(numCorrect.get(), numAttempted.get()));
    }
    reader.endObject();
    return bestScores.build();
  }

  /**
   * Transforms a JSON object of:
   * {
   *   started: [contentIdentifier, ...],
   *   complete: [contentIdentifier, ...],
   *   bestScores: {contentIdentifier: {numCorrect, numAttempted}, ...}
   * }
   * into a UserProgress.
   *
   * @param reader should be pointing at an object that has started and complete arrays.
   */
  public static UserProgress read(JsonReader reader) throws IOException {
    Preconditions.checkNotNull(reader);
    ImmutableListMultimap.Builder<ContentItemIdentifier, UserProgressLevel> contentItemLevelsBuilder =
        ImmutableListMultimap.builder();
    // Stays empty when the object has no bestScores field; if the field appears twice, the last
    // one wins.
    Map<ContentItemIdentifier, ExerciseScore> bestScores = ImmutableMap.of();

    reader.beginObject();
    while (reader.hasNext()) {
      // Fields may arrive in any order. Started and complete both feed one multimap, so an item
      // listed in both ends up COMPLETED.
      switch (reader.nextName()) {
        case "started":
          addContentItemIdentifiersToBuilder(
              reader,
              UserProgressLevel.STARTED,
              contentItemLevelsBuilder);
          break;
        case "complete":
          addContentItemIdentifiersToBuilder(
              reader,
              UserProgressLevel.COMPLETED,
              contentItemLevelsBuilder);
          break;
        case "bestScores":
          bestScores = getExerciseBestScores(reader);
          break;
        default:
          reader.skipValue();
          break;
      }
    }

    reader.endObject();
    // Levels are collapsed only after the whole object is read, because complete may come after
    // started. A bestScores key that is not an exercise fails in UserProgress.create.
    return UserProgress.create(
        UserProgressSummary.create(deduplicateProgressLevels(contentItemLevelsBuilder.build())),
        bestScores);
  }

  /**
   * Provides the deserializer specific to UserProgress objects.
   */
  public static TypeAdapter<UserProgress> getTypeAdapter() {
    // Only reading is implemented here.
    return new ReadOnlyTypeAdapter<UserProgress>() {
      @Override
      public UserProgress read(JsonReader reader) throws IOException {
        return UserProgressJsonDecoder.read(reader);
      }
    };
  }
}
