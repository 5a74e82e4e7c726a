/*
 * Decodes a ZeroRatingStatus from one JSON object read through a Gson JsonReader, and offers the
 * same decoding as a TypeAdapter.
 */
package org.alrilix.core.zerorating.models;

import com.google.common.base.Preconditions;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import java.io.IOException;

import org.alrilix.core.util.ReadOnlyTypeAdapter;

public final class ZeroRatingStatusJsonDecoder {
  public static ZeroRatingStatus read(JsonReader reader) throws IOException {
    reader.beginObject();

    // Stays null until the isOnZeroRatedNetwork key is read. If that key appears twice, the later
    // value wins, and unknown keys are skipped so extra fields do not stop parsing.
    ZeroRatingStatus status = null;
    while (reader.hasNext()) {
      final String nextName = reader.nextName();
      switch (nextName) {
        case "isOnZeroRatedNetwork":
          status = ZeroRatingStatus.create(reader.nextBoolean());
          break;
        default:
          reader.skipValue();
      }
    }
    reader.endObject();

    // A missing key ends in a NullPointerException from checkNotNull rather than a default status.
    return Preconditions.checkNotNull(status, "Missing expected isOnZeroRatedNetwork" + "key");
  }

  public static TypeAdapter<ZeroRatingStatus> getTypeAdapter() {
    return new ReadOnlyTypeAdapter<ZeroRatingStatus>() {
      @Override public ZeroRatingStatus read(JsonReader jsonReader) throws IOException {
        return ZeroRatingStatusJsonDecoder.read(jsonReader);
      }
    };
  }
}
