/*
 * Reads one subtitle JSON object, keeping startTime and text and skipping every other key, then
 * builds the value through VideoSubtitle.create.
 */
package org.alrilix.core.videoplayer.models;

import com.google.gson.stream.JsonReader;

import java.io.IOException;

/**
 * Decodes Video Subtitle Json.
 */
public final class VideoSubtitleJsonDecoder {

  /**
   * Reads a single VideoSubtitle json object from the JsonReader.
   */
  public static VideoSubtitle read(JsonReader in) throws IOException {
    // Defaults to -1, so a missing startTime fails create's non-negative check instead of becoming
    // a subtitle at time zero.
    long startTime = -1;
    String text = null;

    in.beginObject();
    while (in.hasNext()) {
      String key = in.nextName();

      switch (key) {
        case "startTime":
          startTime = in.nextLong();
          break;
        case "text":
          text = in.nextString();
          break;
        default:
          in.skipValue();
          break;
      }
    }
    in.endObject();

    return VideoSubtitle.create(startTime, text);
  }
}
