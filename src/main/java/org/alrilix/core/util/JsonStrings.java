package org.alrilix.core.util;

import com.google.gson.stream.JsonReader;

import java.io.IOException;

public final class JsonStrings {
  private JsonStrings() {
  }

  /**
   * Reads a string, or a JSON null as null.
   */
  public static String nextNullableString(JsonReader reader) throws IOException {
    return JsonDecoderUtils.nextStringOrNull(reader);
  }
}
