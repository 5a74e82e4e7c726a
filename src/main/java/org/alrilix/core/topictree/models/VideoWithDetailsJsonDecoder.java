package org.alrilix.core.topictree.models;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import java.io.IOException;

import org.alrilix.core.errors.ErrorReporter;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.util.JsonDecoderUtils;
import org.alrilix.core.util.ReadOnlyTypeAdapter;

/**
 * This class understands how to read a video object together with its translated description
 * field.  The object this reads is a typical video, with an additional description string
 * field added.
 */
public final class VideoWithDetailsJsonDecoder {

  public static TypeAdapter<VideoWithDetails> getTypeAdapter(KALogger logger) {
    return new ReadOnlyTypeAdapter<VideoWithDetails>() {
      @Override
      public VideoWithDetails read(JsonReader in) throws IOException {
        return VideoWithDetailsJsonDecoder.read(in, logger);
      }
    };
  }

  static VideoWithDetails read(JsonReader reader, KALogger logger) throws IOException {
    ErrorReporter errorReporter = ErrorReporter.forLogger(logger);
    // decodeField needs holders for every entity kind, but only the shared and video values
    // are used after the loop.
    KhanIdentifiableJsonDecoder.CommonFields sharedValues =
        new KhanIdentifiableJsonDecoder.CommonFields();
    KhanIdentifiableJsonDecoder.TopicBuilder topicValues =
        new KhanIdentifiableJsonDecoder.TopicBuilder();
    KhanIdentifiableJsonDecoder.ArticleBuilder articleValues =
        new KhanIdentifiableJsonDecoder.ArticleBuilder();
    KhanIdentifiableJsonDecoder.ExerciseBuilder exerciseValues =
        new KhanIdentifiableJsonDecoder.ExerciseBuilder();
    KhanIdentifiableJsonDecoder.VideoFields videoValues =
        new KhanIdentifiableJsonDecoder.VideoFields();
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
          // Fields that decodeField does not consume must be skipped, or the reader would not
          // be positioned at the next name.
          if (!KhanIdentifiableJsonDecoder.decodeField(reader,
                               name,
                               sharedValues,
                               topicValues,
                               articleValues,
                               exerciseValues,
                               videoValues,
                               errorReporter)) {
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
    return VideoWithDetails.create(videoValues.buildVideo(sharedValues, errorReporter),
        Optional.fromNullable(description));
  }
}
