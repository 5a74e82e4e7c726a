/*
 * Immutable pairing of an id with a serialized byte payload, the value behind
 * MyScriptInputWidget.SerializationEvent, with equality, hashing and string form built from both
 * fields.
 */
package org.alrilix.android.ui.exercises.input;

import okio.ByteString;

final class AutoValue_MyScriptInputWidget_SerializationEvent extends MyScriptInputWidget.SerializationEvent {

  private final String id;
  private final ByteString serializedValue;

  AutoValue_MyScriptInputWidget_SerializationEvent(
      String id,
      ByteString serializedValue) {
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
    // Rejecting a null payload keeps equals and hashCode free of null checks; the ByteString is
    // stored as passed in.
    if (serializedValue == null) {
      throw new NullPointerException("Null serializedValue");
    }
    this.serializedValue = serializedValue;
  }

  @Override
  String id() {
    return id;
  }

  @Override
  ByteString serializedValue() {
    return serializedValue;
  }

  @Override
  public String toString() {
    // The payload is rendered through ByteString's own toString, not as raw bytes.
    return "SerializationEvent{"
         + "id=" + id + ", "
         + "serializedValue=" + serializedValue
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof MyScriptInputWidget.SerializationEvent) {
      MyScriptInputWidget.SerializationEvent that = (MyScriptInputWidget.SerializationEvent) o;
      // Payloads compare by ByteString equality, which looks at byte contents rather than
      // identity, so two separately built payloads with the same bytes match.
      return (this.id.equals(that.id()))
           && (this.serializedValue.equals(that.serializedValue()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.id.hashCode();
    h *= 1000003;
    h ^= this.serializedValue.hashCode();
    return h;
  }

}
