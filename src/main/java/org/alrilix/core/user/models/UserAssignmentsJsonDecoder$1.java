/*
 * Gson adapter whose read delegates to UserAssignmentsJsonDecoder.read; getTypeAdapter makes a new
 * one on each call.
 */
package org.alrilix.core.user.models;

import com.google.gson.stream.JsonReader;

import java.io.IOException;

import org.alrilix.core.util.ReadOnlyTypeAdapter;

final class UserAssignmentsJsonDecoder$1 extends ReadOnlyTypeAdapter<UserAssignments> {
  @Override
  public UserAssignments read(JsonReader in) throws IOException {
    return UserAssignmentsJsonDecoder.read(in);
  }
}
