package org.alrilix.core.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class RetrofitUtils {
  private RetrofitUtils() {
  }

  /**
   * Percent-encodes a value for a query parameter that Retrofit sends as is (encoded = true).
   * Spaces become %20.
   */
  public static String encodeString(String value) {
    try {
      return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
    } catch (UnsupportedEncodingException e) {
      throw new AssertionError(e);
    }
  }
}
