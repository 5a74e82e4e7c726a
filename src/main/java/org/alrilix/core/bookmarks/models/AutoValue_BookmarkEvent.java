/*
 * Immutable holder for the four parts of a bookmark event. The constructor rejects a null part
 * with a NullPointerException that names it, and the accessors return the stored values unchanged.
 * Equality and hashing use all four parts, so two events with equal parts are equal and hash
 * alike.
 */
package org.alrilix.core.bookmarks.models;

import com.google.common.base.Optional;

import org.alrilix.core.bookmarks.Bookmark;
import org.alrilix.core.net.downloadmanager.Download;
import org.alrilix.core.net.downloadmanager.DownloadEvent;
import org.alrilix.core.topictree.identifiers.KhanIdentifier;

final class AutoValue_BookmarkEvent extends BookmarkEvent {

  private final BookmarkEvent.Type type;
  private final KhanIdentifier identifier;
  private final Optional<Bookmark> bookmarkOptional;
  private final Optional<DownloadEvent<Download<? extends KhanIdentifier>>> downloadEventOptional;

  AutoValue_BookmarkEvent(
      BookmarkEvent.Type type,
      KhanIdentifier identifier,
      Optional<Bookmark> bookmarkOptional,
      Optional<DownloadEvent<Download<? extends KhanIdentifier>>> downloadEventOptional) {
    if (type == null) {
      throw new NullPointerException("Null type");
    }
    this.type = type;
    if (identifier == null) {
      throw new NullPointerException("Null identifier");
    }
    this.identifier = identifier;
    // Absence is expressed by passing Optional.absent(), not null. These checks apply to the
    // Optional wrappers themselves, not to their contents.
    if (bookmarkOptional == null) {
      throw new NullPointerException("Null bookmarkOptional");
    }
    this.bookmarkOptional = bookmarkOptional;
    if (downloadEventOptional == null) {
      throw new NullPointerException("Null downloadEventOptional");
    }
    this.downloadEventOptional = downloadEventOptional;
  }

  @Override
  public BookmarkEvent.Type type() {
    return type;
  }

  @Override
  public KhanIdentifier identifier() {
    return identifier;
  }

  @Override
  public Optional<Bookmark> bookmarkOptional() {
    return bookmarkOptional;
  }

  @Override
  public Optional<DownloadEvent<Download<? extends KhanIdentifier>>> downloadEventOptional() {
    return downloadEventOptional;
  }

  @Override
  public String toString() {
    // Lists the parts in declaration order inside BookmarkEvent{...}, using each value's own
    // toString, so a missing bookmark prints as the Optional's absent form.
    return "BookmarkEvent{"
        + "type=" + type
        + ", identifier=" + identifier
        + ", bookmarkOptional=" + bookmarkOptional
        + ", downloadEventOptional=" + downloadEventOptional
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares through the accessors, so any BookmarkEvent with equal parts matches, not only an
    // instance of this class.
    if (o instanceof BookmarkEvent) {
      BookmarkEvent that = (BookmarkEvent) o;
      return (this.type.equals(that.type()))
           && (this.identifier.equals(that.identifier()))
           && (this.bookmarkOptional.equals(that.bookmarkOptional()))
           && (this.downloadEventOptional.equals(that.downloadEventOptional()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1 and multiplies by 1000003 before mixing in each part by XOR. Int overflow wraps
    // silently. For example, after the first step h is 1000003 XOR type's hash. Because the steps
    // are ordered, swapping two parts' values generally changes the result.
    int h = 1;
    h *= 1000003;
    h ^= this.type.hashCode();
    h *= 1000003;
    h ^= this.identifier.hashCode();
    h *= 1000003;
    h ^= this.bookmarkOptional.hashCode();
    h *= 1000003;
    h ^= this.downloadEventOptional.hashCode();
    return h;
  }

}
