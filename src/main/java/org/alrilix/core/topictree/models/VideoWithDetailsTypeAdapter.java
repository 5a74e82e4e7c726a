package org.alrilix.core.topictree.models;

import com.google.gson.stream.JsonReader;

import java.io.IOException;

import org.alrilix.core.logging.KALogger;
import org.alrilix.core.util.ReadOnlyTypeAdapter;

/**
 * A type adapter that will deserialize a video, along with the video description.
 */
final class VideoWithDetailsTypeAdapter extends ReadOnlyTypeAdapter<VideoWithDetails> {

  /**
   * Never assigned in this class. Whatever it holds when read runs is passed to the decoder.
   */
  KALogger logger;

  @Override
  public VideoWithDetails read(JsonReader reader) throws IOException {
    return VideoWithDetailsJsonDecoder.read(reader, logger);
  }
}
