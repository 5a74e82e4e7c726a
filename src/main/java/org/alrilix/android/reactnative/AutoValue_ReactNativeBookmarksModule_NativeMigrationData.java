/*
 * Immutable value bundling a set of bookmark records, a set of download records, a locale string
 * and two download flags. The three reference fields must be non-null; the two booleans need no
 * check. Equality and hashing cover all five fields.
 */
package org.alrilix.android.reactnative;

import java.util.Set;

final class AutoValue_ReactNativeBookmarksModule_NativeMigrationData extends ReactNativeBookmarksModule.NativeMigrationData {

  /**
   * Set equality ignores order, so two values whose sets hold the same records in any iteration
   * order are equal.
   */
  private final Set<ReactNativeBookmarksModule.BookmarkData> bookmarkData;
  private final Set<ReactNativeBookmarksModule.DownloadData> downloadData;
  private final String locale;
  private final boolean downloadAutomatically;
  private final boolean downloadOverWifiOnly;

  AutoValue_ReactNativeBookmarksModule_NativeMigrationData(
      Set<ReactNativeBookmarksModule.BookmarkData> bookmarkData,
      Set<ReactNativeBookmarksModule.DownloadData> downloadData,
      String locale,
      boolean downloadAutomatically,
      boolean downloadOverWifiOnly) {
    // Only the three object fields are checked, since the boolean primitives cannot be null.
    if (bookmarkData == null) {
      throw new NullPointerException("Null bookmarkData");
    }
    this.bookmarkData = bookmarkData;
    if (downloadData == null) {
      throw new NullPointerException("Null downloadData");
    }
    this.downloadData = downloadData;
    if (locale == null) {
      throw new NullPointerException("Null locale");
    }
    this.locale = locale;
    this.downloadAutomatically = downloadAutomatically;
    this.downloadOverWifiOnly = downloadOverWifiOnly;
  }

  @Override
  public Set<ReactNativeBookmarksModule.BookmarkData> bookmarkData() {
    return bookmarkData;
  }

  @Override
  public Set<ReactNativeBookmarksModule.DownloadData> downloadData() {
    return downloadData;
  }

  @Override
  public String locale() {
    return locale;
  }

  @Override
  public boolean downloadAutomatically() {
    return downloadAutomatically;
  }

  @Override
  public boolean downloadOverWifiOnly() {
    return downloadOverWifiOnly;
  }

  @Override
  public String toString() {
    return "NativeMigrationData{"
        + "bookmarkData=" + bookmarkData + ", "
        + "downloadData=" + downloadData + ", "
        + "locale=" + locale + ", "
        + "downloadAutomatically=" + downloadAutomatically + ", "
        + "downloadOverWifiOnly=" + downloadOverWifiOnly
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ReactNativeBookmarksModule.NativeMigrationData) {
      ReactNativeBookmarksModule.NativeMigrationData that = (ReactNativeBookmarksModule.NativeMigrationData) o;
      // The sets and the locale compare with equals; the flags compare with ==.
      return (this.bookmarkData.equals(that.bookmarkData()))
           && (this.downloadData.equals(that.downloadData()))
           && (this.locale.equals(that.locale()))
           && (this.downloadAutomatically == that.downloadAutomatically())
           && (this.downloadOverWifiOnly == that.downloadOverWifiOnly());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each step multiplies by 1000003 before XORing in the next field, so swapping the values of
    // two fields usually changes the hash.
    int h = 1;
    h *= 1000003;
    h ^= this.bookmarkData.hashCode();
    h *= 1000003;
    h ^= this.downloadData.hashCode();
    h *= 1000003;
    h ^= this.locale.hashCode();
    h *= 1000003;
    // Booleans contribute 1231 for true and 1237 for false, the values Boolean.hashCode uses;
    // flipping downloadAutomatically alone changes the XOR by 1231 ^ 1237 = 26 before the final
    // multiply.
    h ^= this.downloadAutomatically ? 1231 : 1237;
    h *= 1000003;
    h ^= this.downloadOverWifiOnly ? 1231 : 1237;
    return h;
  }

}
