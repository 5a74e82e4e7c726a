package org.alrilix.core.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date formats of the API. A new formatter is returned each time, as SimpleDateFormat is not
 * thread-safe.
 */
public final class DateFormats {
  private DateFormats() {
  }

  /**
   * ISO 8601 in UTC, e.g. 2016-06-01T17:30:00Z.
   */
  public static DateFormat getIso8601Formatter() {
    DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
    format.setTimeZone(TimeZone.getTimeZone("UTC"));
    return format;
  }

  /**
   * The default format of moment.js in the device's current time zone, e.g.
   * 2016-06-01T10:30:00-07:00.
   */
  public static DateFormat getMomentFormatterCurrentTimezone() {
    return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US);
  }
}
