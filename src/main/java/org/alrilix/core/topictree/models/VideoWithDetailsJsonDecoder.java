package org.alrilix.core.topictree.models;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.gson.stream.JsonReader;

import java.io.IOException;

import org.alrilix.core.logging.KALogger;
import org.alrilix.core.util.JsonDecoderUtils;

/**
 * This class understands how to read a video object together with its translated description
 * field.  The object this reads is a typical video, with an additional description string
 * field added.
 */
public final class VideoWithDetailsJsonDecoder {

  static VideoWithDetails read(JsonReader reader, KALogger logger) throws IOException {
    // readSingleValue needs holders for every entity kind, but only the shared and video values
    // are used after the loop.
    KhanIdentifiableJsonDecoder.SharedJsonValues sharedValues =
        new KhanIdentifiableJsonDecoder.SharedJsonValues();
    KhanIdentifiableJsonDecoder.TopicJsonValues topicValues =
        new KhanIdentifiableJsonDecoder.TopicJsonValues();
    KhanIdentifiableJsonDecoder.ArticleJsonValues articleValues =
        new KhanIdentifiableJsonDecoder.ArticleJsonValues();
    KhanIdentifiableJsonDecoder.ExerciseJsonValues exerciseValues =
        new KhanIdentifiableJsonDecoder.ExerciseJsonValues();
    KhanIdentifiableJsonDecoder.VideoJsonValues videoValues =
        new KhanIdentifiableJsonDecoder.VideoJsonValues();
    String description = null;

    reader.beginObject();
    while (reader.hasNext()) {
      String name = reader.nextName();

      switch (name) {
        case "translatedDescription":
          // A null result turns into an absent description below.
          description = JsonDecoderUtils.nextNonEmptyStringOrNull(reader);
          break;

        default:
          // Fields that readSingleValue does not consume must be skipped, or the reader would not
          // be positioned at the next name.
          if (!KhanIdentifiableJsonDecoder.readSingleValue(reader,
                               name,
                               sharedValues,
                               topicValues,
                               articleValues,
                               exerciseValues,
                               videoValues,
                               logger)) {
            reader.skipValue();
          }
          break;
      }
    }
    reader.endObject();

    // Checked only once the whole object is read, so "kind" may appear anywhere among the fields.
    Preconditions.checkState(sharedValues.kind.equals("Video"),
          "Video details expected, but entity read was not a video.");

    // A null description becomes Optional.absent().
    return VideoWithDetails.create(videoValues.toVideo(sharedValues, logger),
        Optional.fromNullable(description));
  }
}
