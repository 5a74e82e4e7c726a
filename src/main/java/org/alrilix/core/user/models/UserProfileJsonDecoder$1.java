/*
 * Gson adapter for UserProfile whose read passes the reader to UserProfileJsonDecoder.read.
 */
package org.alrilix.core.user.models;

import com.google.gson.stream.JsonReader;

import java.io.IOException;

import org.alrilix.core.util.ReadOnlyTypeAdapter;

final class UserProfileJsonDecoder$1 extends ReadOnlyTypeAdapter<UserProfile> {
  @Override
  public UserProfile read(JsonReader in) throws IOException {
    return UserProfileJsonDecoder.read(in);
  }
}
