/*
 * Decodes one JSON object into UserAssignments. It also exposes PROJECTION, the JSON text
 * {"hasAssignments":true} naming the single field it reads.
 */
package org.alrilix.core.user.models;

import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import java.io.IOException;

/**
 * Decoder for a payload that holds whether the user has assignments.
 */
public class UserAssignmentsJsonDecoder {

  public static final String PROJECTION;
  static {
    JsonObject projection = new JsonObject();
    projection.addProperty("hasAssignments", true);
    PROJECTION = projection.toString();
  }

  public static UserAssignments read(JsonReader reader) throws IOException {
    // The reader must be positioned at the start of an object, or beginObject throws.
    reader.beginObject();
    // A payload without hasAssignments yields false, and every other field is skipped, so {"x":1}
    // decodes to hasAssignment false.
    boolean hasAssignments = false;
    while (reader.hasNext()) {
      switch (reader.nextName()) {
        case "hasAssignments":
          hasAssignments = reader.nextBoolean();
          break;
        default:
          reader.skipValue();
      }
    }
    reader.endObject();
    return UserAssignments.create(hasAssignments);
  }

  public static TypeAdapter<UserAssignments> getTypeAdapter() {
    return new UserAssignmentsJsonDecoder$1();
  }
}
