/*
 * Gson adapter for User whose read hands the reader straight to UserJsonDecoder.read.
 */
package org.alrilix.core.user.models;

import com.google.gson.stream.JsonReader;

import java.io.IOException;

import org.alrilix.core.util.ReadOnlyTypeAdapter;

final class UserJsonDecoder$1 extends ReadOnlyTypeAdapter<User> {
  @Override
  public User read(JsonReader in) throws IOException {
    return UserJsonDecoder.read(in);
  }
}
