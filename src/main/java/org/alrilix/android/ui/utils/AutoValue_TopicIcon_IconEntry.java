/*
 * Holds one icon's local file name, extension, inheritance flag and per-size URLs in final fields.
 * The constructor rejects null references, and the accessors return the stored fields. equals,
 * hashCode and toString are all derived from those four fields, so two entries built from the same
 * data compare and hash alike.
 */
package org.alrilix.android.ui.utils;

import android.net.Uri;

import java.util.Map;

import org.alrilix.core.util.IconSize;

final class AutoValue_TopicIcon_IconEntry extends TopicIcon.IconEntry {

  private final String name;
  private final TopicIcon.Extension extension;
  private final boolean isInherited;
  private final Map<IconSize, Uri> urlMap;

  AutoValue_TopicIcon_IconEntry(
      String name,
      TopicIcon.Extension extension,
      boolean isInherited,
      Map<IconSize, Uri> urlMap) {
    if (name == null) {
      throw new NullPointerException("Null name");
    }
    this.name = name;
    if (extension == null) {
      throw new NullPointerException("Null extension");
    }
    this.extension = extension;
    this.isInherited = isInherited;
    if (urlMap == null) {
      throw new NullPointerException("Null urlMap");
    }
    this.urlMap = urlMap;
  }

  @Override
  public String name() {
    return name;
  }

  @Override
  public TopicIcon.Extension extension() {
    return extension;
  }

  @Override
  public boolean isInherited() {
    return isInherited;
  }

  @Override
  public Map<IconSize, Uri> urlMap() {
    return urlMap;
  }

  @Override
  public String toString() {
    return "IconEntry{"
        + "name=" + name + ", "
        + "extension=" + extension + ", "
        + "isInherited=" + isInherited + ", "
        + "urlMap=" + urlMap
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any IconEntry, not only this class, and compares through its accessors, so two
    // entries are equal whenever all four fields are equal.
    if (o instanceof TopicIcon.IconEntry) {
      TopicIcon.IconEntry that = (TopicIcon.IconEntry) o;
      return (this.name.equals(that.name()))
           && (this.extension.equals(that.extension()))
           && (this.isInherited == that.isInherited())
           && (this.urlMap.equals(that.urlMap()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Folds in each field in the same order that equals compares them, multiplying the running
    // value and then XORing in the field's hash. The boolean contributes 1231 or 1237, the same
    // values Boolean.hashCode uses, so equal entries always hash alike.
    int h = 1;
    h *= 1000003;
    h ^= name.hashCode();
    h *= 1000003;
    h ^= extension.hashCode();
    h *= 1000003;
    h ^= isInherited ? 1231 : 1237;
    h *= 1000003;
    h ^= urlMap.hashCode();
    return h;
  }

}
