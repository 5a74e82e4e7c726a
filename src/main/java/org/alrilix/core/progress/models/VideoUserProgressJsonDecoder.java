/*
 * Decodes one video-progress JSON object from a streaming Gson JsonReader into a
 * VideoUserProgress, and offers the same decoding as a Gson TypeAdapter. read() walks the object's
 * fields and hands the nested "video" object to readVideoContentIdentifier. It also parses the ISO
 * 8601 "lastWatched" string and falls back to a default for any field that is absent. PROJECTION
 * lists exactly the fields read() consumes.
 */
package org.alrilix.core.progress.models;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

import org.alrilix.core.exceptions.BaseRuntimeException;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.identifiers.ContentItemKind;
import org.alrilix.core.util.DateFormats;
import org.alrilix.core.util.JsonDecoderUtils;
import org.alrilix.core.util.ReadOnlyTypeAdapter;

public class VideoUserProgressJsonDecoder {
  /**
   * Built once in the static block as a JSON array holding one object. That object sets each field
   * read() handles to 1, with "video" nested as {"id":1}.
   */
  public static final String PROJECTION;

  static {
    JsonArray projection = new JsonArray();
    JsonObject videoProjection = new JsonObject();
    JsonObject videoObject = new JsonObject();
    videoObject.addProperty("id", 1);
    videoProjection.add("video", videoObject);
    videoProjection.addProperty("completed", 1);
    videoProjection.addProperty("lastSecondWatched", 1);
    videoProjection.addProperty("secondsWatched", 1);
    videoProjection.addProperty("lastWatched", 1);
    projection.add(videoProjection);
    PROJECTION = projection.toString();
  }

  /**
   * Consumes one nested object from the reader's current position through its closing brace,
   * keeping only "id" and skipping every other key. If "id" is absent, null is passed to
   * ContentItemIdentifier.create.
   */
  static ContentItemIdentifier readVideoContentIdentifier(JsonReader reader) throws IOException {
    Preconditions.checkNotNull(reader);

    reader.beginObject();
    String videoId = null;
    while (reader.hasNext()) {
      String name = reader.nextName();

      switch (name) {
        case "id":
          videoId = reader.nextString();
          break;
        default:
          reader.skipValue();
      }
    }

    reader.endObject();

    return ContentItemIdentifier.create(ContentItemKind.VIDEO, videoId);
  }

  public static VideoUserProgress read(JsonReader reader) throws IOException {
    Preconditions.checkNotNull(reader);

    DateFormat iso8601 = DateFormats.getIso8601Formatter();

    reader.beginObject();

    // Defaults for absent fields: completed is false, both second counts are 0, and there is no
    // last watch time, which becomes Optional.absent() below. contentIdentifier stays null if
    // "video" never appears.
    ContentItemIdentifier contentIdentifier = null;
    boolean completed = false;
    long lastSecondWatched = 0;
    long totalSecondsWatched = 0;
    Date lastWatchTime = null;
    while (reader.hasNext()) {
      switch (reader.nextName()) {
        case "video":
          contentIdentifier = readVideoContentIdentifier(reader);
          break;
        case "completed":
          completed = reader.nextBoolean();
          break;
        case "lastSecondWatched":
          lastSecondWatched = reader.nextLong();
          break;
        case "secondsWatched":
          totalSecondsWatched = reader.nextLong();
          break;
        case "lastWatched":
          // A null from the helper leaves lastWatchTime unset. A string the formatter cannot parse
          // is rethrown as an unchecked BaseRuntimeException, with the raw text in the message and
          // the ParseException as its cause.
          String lastWatchTimeIso8601Str = JsonDecoderUtils.nextStringOrNull(reader);
          if (lastWatchTimeIso8601Str != null) {
            try {
              lastWatchTime = iso8601.parse(lastWatchTimeIso8601Str);
            } catch (ParseException e) {
              throw new BaseRuntimeException("Invalid ISO 8601 date: " + lastWatchTimeIso8601Str, e);
            }
          }
          break;
        default:
          // Unknown keys are skipped, so fields beyond those in PROJECTION do not fail the read.
          reader.skipValue();
      }
    }
    reader.endObject();

    return VideoUserProgress.fromServerResponse(
        contentIdentifier,
        completed,
        SecondsWatched.create(lastSecondWatched, totalSecondsWatched),
        Optional.fromNullable(lastWatchTime));
  }

  /**
   * Wraps read() in an anonymous ReadOnlyTypeAdapter, so Gson can decode VideoUserProgress values
   * through this decoder.
   */
  public static TypeAdapter<VideoUserProgress> getTypeAdapter() {
    return new ReadOnlyTypeAdapter<VideoUserProgress>() {
      @Override
      public VideoUserProgress read(JsonReader in) throws IOException {
        return VideoUserProgressJsonDecoder.read(in);
      }
    };
  }
}
