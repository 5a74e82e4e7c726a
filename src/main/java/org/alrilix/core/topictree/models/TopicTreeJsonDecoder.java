/*
 * Reads a topic tree JSON object in one forward pass. It keeps the commit sha and the root node,
 * skips every other member, and then builds the TopicTree. getTypeAdapter wraps the same read in a
 * Gson adapter bound to the given logger.
 */
package org.alrilix.core.topictree.models;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import java.io.IOException;

import org.alrilix.core.logging.KALogger;
import org.alrilix.core.util.ReadOnlyTypeAdapter;

/**
 * This class understands how to deserialize JSON representing an entire topic tree.
 */
public final class TopicTreeJsonDecoder {

  public static TypeAdapter<TopicTree> getTypeAdapter(KALogger logger) {
    return new ReadOnlyTypeAdapter<TopicTree>() {
      @Override
      public TopicTree read(JsonReader in) throws IOException {
        return TopicTreeJsonDecoder.read(in, logger);
      }
    };
  }

  /**
   * Reads a topic tree.
   */
  public static TopicTree read(JsonReader reader, KALogger logger) throws IOException {
    String commitSha = null;
    TopicParent rootTopic = null;

    reader.beginObject();
    while (reader.hasNext()) {
      String name = reader.nextName();

      switch (name) {
        case "commitSha":
          commitSha = reader.nextString();
          break;

        case "rootNode":
          // The cast assumes the root node decodes to a TopicParent, so a root that decodes to a
          // Tutorial fails here with a ClassCastException.
          rootTopic = (TopicParent) KhanIdentifiableJsonDecoder.read(reader, logger);
          break;

        default:
          // Unknown members must be skipped so that the reader is positioned at the next name.
          reader.skipValue();
          break;
      }
    }
    reader.endObject();

    // Members may arrive in any order, and a missing member leaves its variable null when create
    // is called.
    return TopicTree.create(commitSha, rootTopic);
  }
}
