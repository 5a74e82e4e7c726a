/*
 * Decodes a JSON object holding textStatus and errorThrown strings into a NetworkError.
 */
package org.alrilix.core.exercises.models.errors;

import com.google.common.base.Preconditions;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.StringReader;

public final class NetworkErrorJsonDecoder {

  public static NetworkError read(JsonReader in) throws IOException {
    Preconditions.checkNotNull(in);

    String textStatus = null;
    String errorThrown = null;

    // Unknown keys are skipped and a repeated key keeps its last value. For example,
    // {"textStatus":"error","x":1,"errorThrown":"timeout"} yields textStatus "error" and
    // errorThrown "timeout".
    in.beginObject();
    while (in.hasNext()) {
      switch (in.nextName()) {
        case "textStatus":
          textStatus = in.nextString();
          break;
        case "errorThrown":
          errorThrown = in.nextString();
          break;
        default:
          in.skipValue();
      }
    }
    in.endObject();

    // If either key was absent its local stays null, and the value constructor throws
    // NullPointerException.
    return NetworkError.create(textStatus, errorThrown);
  }

  public static NetworkError fromString(String networkErrorJson) throws IOException {
    return read(new JsonReader(new StringReader(networkErrorJson)));
  }

}
