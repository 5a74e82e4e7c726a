/*
 * Reads one JSON user object field by field, keeping recognised values in locals and skipping the
 * rest. Once the object closes, it builds the User with User.create.
 */
package org.alrilix.core.user.models;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import java.io.IOException;

import okhttp3.HttpUrl;

import org.alrilix.core.util.JsonDecoderUtils;

public final class UserJsonDecoder {

  public static User read(JsonReader reader) throws IOException {
    reader.beginObject();
    // Fields missing from the payload keep these defaults: null for the strings and the URL, and
    // false for both flags.
    String kaid = null;
    String bingoId = null;
    boolean isPhantom = false;
    String nickname = null;
    HttpUrl avatarUrl = null;
    boolean isCoached = false;

    while (reader.hasNext()) {
      switch (reader.nextName()) {
        case "kaid":
          kaid = reader.nextString();
          break;
        // The payload's gaeBingoIdentity becomes bingoId. User.create wraps it with Optional.of,
        // so a decoded user never carries an absent bingo id.
        case "gaeBingoIdentity":
          bingoId = reader.nextString();
          break;
        case "isPhantom":
          isPhantom = reader.nextBoolean();
          break;
        case "nickname":
          nickname = JsonDecoderUtils.nextStringOrNull(reader);
          break;
        case "avatarUrl":
          avatarUrl = JsonDecoderUtils.nextUrlOrNull(reader);
          break;
        case "isCoached":
          isCoached = reader.nextBoolean();
          break;
        default:
          reader.skipValue();
      }
    }

    reader.endObject();

    return User.create(kaid, bingoId, isPhantom, nickname, avatarUrl, isCoached);
  }

  public static TypeAdapter<User> getTypeAdapter() {
    return new UserJsonDecoder$1();
  }
}
