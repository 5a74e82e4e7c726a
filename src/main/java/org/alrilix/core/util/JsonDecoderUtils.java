package org.alrilix.core.util;

import com.google.common.base.Optional;
import com.google.common.base.Strings;
import com.google.gson.JsonElement;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

import okhttp3.HttpUrl;

public final class JsonDecoderUtils {
  private JsonDecoderUtils() {
  }

  /**
   * Reads a string, or a JSON null as null.
   */
  public static String nextStringOrNull(JsonReader reader) throws IOException {
    if (reader.peek() == JsonToken.NULL) {
      reader.nextNull();
      return null;
    }
    return reader.nextString();
  }

  /**
   * Like nextStringOrNull, but an empty string also reads as null.
   */
  public static String nextNonEmptyStringOrNull(JsonReader reader) throws IOException {
    return Strings.emptyToNull(nextStringOrNull(reader));
  }

  /**
   * Reads a URL string; a JSON null or a string that is not an http(s) URL reads as null.
   */
  public static HttpUrl nextUrlOrNull(JsonReader reader) throws IOException {
    String url = nextStringOrNull(reader);
    return url == null ? null : HttpUrl.parse(url);
  }

  public static Optional<String> toStringOptional(JsonElement element) {
    if (element == null || element.isJsonNull()) {
      return Optional.absent();
    }
    return Optional.of(element.getAsString());
  }
}
