package org.alrilix.core.topictree.models;

import com.google.gson.stream.JsonReader;

import java.io.IOException;

import org.alrilix.core.logging.KALogger;
import org.alrilix.core.util.ReadOnlyTypeAdapter;

/**
 * A read-only type adapter that deserializes JSON representing an entire topic tree.
 */
final class TopicTreeTypeAdapter extends ReadOnlyTypeAdapter<TopicTree> {

  /**
   * Never assigned in this class. Whatever it holds when read runs is passed to the decoder.
   */
  KALogger logger;

  @Override
  public TopicTree read(JsonReader reader) throws IOException {
    return TopicTreeJsonDecoder.read(reader, logger);
  }
}
