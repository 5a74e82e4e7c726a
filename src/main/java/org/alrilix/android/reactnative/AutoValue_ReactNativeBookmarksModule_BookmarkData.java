/*
 * Immutable value holding a bookmark's id, type, creation timestamp and serialized topic path, all
 * as strings. The constructor rejects nulls, so the accessors, equals and hashCode use every field
 * without null checks. Equality and hashing cover all four fields.
 */
package org.alrilix.android.reactnative;

final class AutoValue_ReactNativeBookmarksModule_BookmarkData extends ReactNativeBookmarksModule.BookmarkData {

  private final String id;
  private final String type;
  /**
   * Kept as a string, so equality compares text, not time: "100" and "0100" are unequal.
   */
  private final String createdUnixTimestampMillis;
  private final String serializedTopicPath;

  AutoValue_ReactNativeBookmarksModule_BookmarkData(
      String id,
      String type,
      String createdUnixTimestampMillis,
      String serializedTopicPath) {
    // Each check runs before its field is assigned; the first null argument, in parameter order,
    // throws with that field's name and no object is built.
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
    if (type == null) {
      throw new NullPointerException("Null type");
    }
    this.type = type;
    if (createdUnixTimestampMillis == null) {
      throw new NullPointerException("Null createdUnixTimestampMillis");
    }
    this.createdUnixTimestampMillis = createdUnixTimestampMillis;
    if (serializedTopicPath == null) {
      throw new NullPointerException("Null serializedTopicPath");
    }
    this.serializedTopicPath = serializedTopicPath;
  }

  @Override
  public String id() {
    return id;
  }

  @Override
  public String type() {
    return type;
  }

  @Override
  public String createdUnixTimestampMillis() {
    return createdUnixTimestampMillis;
  }

  @Override
  public String serializedTopicPath() {
    return serializedTopicPath;
  }

  @Override
  public String toString() {
    return "BookmarkData{"
        + "id=" + id + ", "
        + "type=" + type + ", "
        + "createdUnixTimestampMillis=" + createdUnixTimestampMillis + ", "
        + "serializedTopicPath=" + serializedTopicPath
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any BookmarkData, not only this class, and reads the other side through its
    // accessors; a null argument fails instanceof and returns false.
    if (o instanceof ReactNativeBookmarksModule.BookmarkData) {
      ReactNativeBookmarksModule.BookmarkData that = (ReactNativeBookmarksModule.BookmarkData) o;
      return (this.id.equals(that.id()))
           && (this.type.equals(that.type()))
           && (this.createdUnixTimestampMillis.equals(that.createdUnixTimestampMillis()))
           && (this.serializedTopicPath.equals(that.serializedTopicPath()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Folds each field in turn: multiply by 1000003, then XOR in the field's hash, wrapping
    // silently on int overflow. After the first step h is 1000003 XOR the id's hash, for example
    // 1000006 if that hash were 5.
    int h = 1;
    h *= 1000003;
    h ^= this.id.hashCode();
    h *= 1000003;
    h ^= this.type.hashCode();
    h *= 1000003;
    h ^= this.createdUnixTimestampMillis.hashCode();
    h *= 1000003;
    h ^= this.serializedTopicPath.hashCode();
    return h;
  }

}
