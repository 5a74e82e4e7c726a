/*
 * Base type for a download, pairing a non-null resource with a Progress value. Equality and
 * hashing use both of these, and subclasses report whether they are a group and may extend the
 * string form. Progress holds a percentage that must lie from 0 to 100 and byte counts that must
 * not be negative. It counts as complete only at exactly 100 percent.
 */
package org.alrilix.core.net.downloadmanager;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;

import com.google.auto.value.AutoValue;
import com.google.common.base.MoreObjects;
import com.google.common.base.MoreObjects.ToStringHelper;
import com.google.common.base.Objects;

/** Base class for download structures. */
public abstract class Download<T> {

  /** Holds information about the progress of a remote resource download. */
  @AutoValue
  public abstract static class Progress {
    public abstract int completionPercentage();
    public abstract long numBytesTotal();
    public abstract long numBytesDownloaded();

    public static Progress create(
        int percentComplete,
        long bytesTotal,
        long bytesDownloaded) {
      // Each argument is checked on its own, and a failure throws IllegalArgumentException. For
      // example, percentComplete 101 passes the first check and fails this second one.
      checkArgument(percentComplete >= 0, "Completion percentage is negative: " + percentComplete);
      checkArgument(percentComplete <= 100, "Completion percentage exceeds 100: " + percentComplete);
      checkArgument(bytesTotal >= 0, "Number of known bytes total is negative: " + bytesTotal);
      checkArgument(bytesDownloaded >= 0, "Number of bytes downloaded is negative: " + bytesDownloaded);

      return new AutoValue_Download_Progress(percentComplete, bytesTotal, bytesDownloaded);
    }

    public final boolean isComplete() {
      // Completion depends only on the percentage and ignores the byte counts. So 500 of 500 bytes
      // at 99 percent is not complete.
      return completionPercentage() == 100;
    }
  }

  /** Whether the underlying resource is in fact a collection of resources. */
  public abstract boolean isDownloadGroup();

  public final T resource;
  public final Progress progress;

  /**
   * checkNotNull returns its argument, so each field is validated and assigned in one step, and a
   * null throws NullPointerException.
   */
  protected Download(T resource, Progress progress) {
    this.resource = checkNotNull(resource);
    this.progress = checkNotNull(progress);
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof Download)) {
      return false;
    } else {
      Download<?> that = (Download<?>) other;
      return this.resource.equals(that.resource) && this.progress.equals(that.progress);
    }
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(resource, progress);
  }

  /**
   * The helper is returned unfinished so subclasses can append their own fields before calling
   * toString, as DownloadGroup does with its children.
   */
  protected ToStringHelper getToStringHelper() {
    return MoreObjects.toStringHelper(this)
        .add("resource", resource)
        .add("progress", progress);
  }
}
