/*
 * Gson adapter that reads a single subtitle object by delegating to VideoSubtitleJsonDecoder; only
 * reading is defined here.
 */
package org.alrilix.core.videoplayer.models;

import com.google.gson.stream.JsonReader;

import java.io.IOException;

import org.alrilix.core.util.ReadOnlyTypeAdapter;

/**
 * Reads json into {@link VideoSubtitle} objects.
 */
final class VideoSubtitleTypeAdapter extends ReadOnlyTypeAdapter<VideoSubtitle> {
  @Override
  public VideoSubtitle read(JsonReader in) throws IOException {
    return VideoSubtitleJsonDecoder.read(in);
  }
}
