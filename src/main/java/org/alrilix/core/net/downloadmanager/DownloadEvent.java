package org.alrilix.core.net.downloadmanager;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.common.base.Optional;

/**
 * Representation of an event occurring on download for a particular {@code Download}.
 *
 * <p>These events and downloads are just an abstract "view" onto download state to update the
 * application's downloads about download events.
 */
@SuppressWarnings("unchecked")
public final class DownloadEvent<TDownload extends Download<?>> {

  /**
   * Enumeration of event types occurring on a {@code Download}.
   */
  public enum Type {
    /**
     * Signals to an extant {@code Download} that a new download for it has been initiated.
     */
    ADDED,

    /**
     * Signals the end of download for a {@code Download}, either due to its eviction or
     * explicit cancellation or due to its {@code Download.Progress} having
     * {@code Download.Progress#isComplete() completed}.
     */
    REMOVED,

    /**
     * Signals that new data has been received pursuant to the download for an extant
     * {@code Download}.
     */
    RECEIVED_DATA,

    /**
     * Signals the occurrence of an error due to some operation performed with the
     * {@code Download}.
     */
    ERROR
  }

  /**
   * Convenience factory method for creating an {@link Type#ERROR} {@code DownloadEvent} with a
   * {@link Throwable}.
   *
   * @throws NullPointerException if either {@code download} or {@code e} are null.
   */
  public static <TDownload extends Download<?>> DownloadEvent<TDownload> errorWithThrowable(
      TDownload download,
      Throwable e) {
    // The private constructor null-checks download, so both arguments end up checked.
    checkNotNull(e);
    return new DownloadEvent(Type.ERROR, download, Optional.of(e));
  }

  public final Type type;
  public final TDownload download;
  public final Optional<Throwable> errorCause;

  public DownloadEvent(
      Type type,
      TDownload download) {
    // Only this path rejects ERROR. Every ERROR event is therefore made through errorWithThrowable
    // and always carries a cause.
    this(assertTypeIsNotError(type), download, Optional.<Throwable>absent());
  }

  private static Type assertTypeIsNotError(Type type) {
    checkArgument(type != Type.ERROR, "Invalid type: " + type);
    return type;
  }

  private DownloadEvent(
      Type type,
      TDownload download,
      Optional<Throwable> errorCause) {
    this.type = checkNotNull(type);
    this.download = checkNotNull(download);
    this.errorCause = checkNotNull(errorCause);
  }

  /**
   * Returns whether the {@code DownloadEvent} is associated with a terminal event for
   * the {@code Download} that it pertains to.
   */
  public boolean didTerminateDownload() {
    // A REMOVED counts as terminal only while the download is incomplete. A complete download's
    // termination is reported by a RECEIVED_DATA event carrying 100% progress.
    switch (type) {
      case ADDED:
        return false;
      case REMOVED:
        return !download.progress.isComplete();
      case ERROR:
        return true;
      case RECEIVED_DATA:
        return download.progress.isComplete();
      // Reached only if a constant is added to Type without a case here.
      default:
        throw new IllegalStateException("Unrecognized type of DownloadEvent: " + type);
    }
  }

  /**
   * Returns the resultant {@code Download} instance post-update of the corresponding event.
   *
   * <p>The returned download, if present, is the {@link #download} wrapped in this instance.
   */
  public Optional<TDownload> resultantDownload() {
    // REMOVED and ERROR leave no download behind; ADDED and RECEIVED_DATA carry the updated
    // download forward.
    switch (type) {
      case ADDED:
        return Optional.of(download);
      case REMOVED:
        return Optional.absent();
      case ERROR:
        return Optional.absent();
      case RECEIVED_DATA:
        return Optional.of(download);
      default:
        throw new IllegalStateException("Unrecognized type of DownloadEvent: " + type);
    }
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (other == null || getClass() != other.getClass()) {
      return false;
    } else {
      DownloadEvent<?> that = (DownloadEvent<?>) other;
      // errorCause is left out of equality and hashing, so two ERROR events for the same download
      // are equal whatever their causes.
      return this.type.equals(that.type) && this.download.equals(that.download);
    }
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(type, download);
  }

  @Override
  public String toString() {
    return MoreObjects.toStringHelper(this)
        .add("type", type)
        .add("download", download)
        .add("errorCause", errorCause)
        .toString();
  }
}
