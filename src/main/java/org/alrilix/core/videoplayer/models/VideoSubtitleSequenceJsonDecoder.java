/*
 * Turns a JSON array of subtitle objects, or JSON null, into a VideoSubtitleSequence sorted by
 * start time. The same logic is offered as a read-only Gson type adapter.
 */
package org.alrilix.core.videoplayer.models;

import com.google.common.collect.ImmutableList;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

import org.alrilix.core.util.ReadOnlyTypeAdapter;

/**
 * Parses a JSON array of subtitles into a {@link VideoSubtitleSequence}.
 */
public final class VideoSubtitleSequenceJsonDecoder {
  public static VideoSubtitleSequence read(JsonReader in) throws IOException {
    ImmutableList.Builder<VideoSubtitle> subtitles = ImmutableList.builder();


    // A JSON null is consumed and gives an empty sequence, never a null result.
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
    } else {
      in.beginArray();
      while (in.hasNext()) {
        // Each element is read as a full object; a failure in any element aborts the whole read
        // with its exception.
        subtitles.add(VideoSubtitleJsonDecoder.read(in));
      }
      in.endArray();
    }

    // create sorts by start time, so the array need not be in order: times 5000 then 1000 become
    // 1000, 5000.
    return VideoSubtitleSequence.create(subtitles.build());
  }

  public static TypeAdapter<VideoSubtitleSequence> getTypeAdapter() {
    return new ReadOnlyTypeAdapter<VideoSubtitleSequence>() {
      @Override
      public VideoSubtitleSequence read(JsonReader in) throws IOException {
        return VideoSubtitleSequenceJsonDecoder.read(in);
      }
    };
  }
}
