/*
 * Builds the User-Agent value as JSON text describing the app, the OS, the device model, brand and
 * type, the API level and the device year class. Model and brand are URL-encoded first. If filling
 * the JSON fails, the failure is logged as non-fatal and a fixed, minimal fallback string is used
 * instead.
 */
package org.alrilix.android.net;

import android.content.Context;
import android.os.Build;

import com.facebook.device.yearclass.YearClass;
import com.google.common.base.Preconditions;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.util.DeviceSizeInfo;

public final class UserAgent {
    public final String value;

    private UserAgent(String value) {
        this.value = Preconditions.checkNotNull(value);
    }

    private static String nameForDeviceType(DeviceSizeInfo.DeviceType deviceType) {
        switch (deviceType) {
        case PHONE:
            return "phone";
        case TABLET:
            return "tablet";
        default:
            // Only JSONException is caught by buildUserAgent, so this exception reaches its
            // caller. A null device type fails the switch with NullPointerException, which also
            // reaches the caller.
            throw new IllegalArgumentException("Invalid DeviceType: " + deviceType);
        }
    }

    /**
     * This method does eat UnsupportedEncodingExceptions, creating an empty string to replace
     * the safe value.
     * @param userAgentValue The value to encode for the User-Agent header.
     * @return The encoded user agent value.
     */
    private static String encodeUserAgentValue(String userAgentValue) {
        try {
            // URL encoding turns spaces and non-ASCII characters into escapes, so "Pixel 7"
            // becomes "Pixel+7".
            return URLEncoder.encode(userAgentValue, StandardCharsets.US_ASCII.name());
        } catch (UnsupportedEncodingException e) {
            // ASCII should always be available.
            return "";
        }
    }

    public static UserAgent buildUserAgent(
            Context context,
            DeviceSizeInfo deviceSizeInfo,
            KALogger.Factory loggerFactory) {
        JSONObject json = new JSONObject();
        try {
            json.put("appId", "org.alrilix.android");
            json.put("os", "Android");
            json.put("deviceName", encodeUserAgentValue(Build.MODEL));
            json.put("deviceBrand", encodeUserAgentValue(Build.BRAND));
            json.put("appVersion", "7.5.1");
            json.put("buildNumber", 100448);
            json.put("deviceType", nameForDeviceType(deviceSizeInfo.deviceType()));
            json.put("androidApiLevel", Build.VERSION.SDK_INT);
            json.put("deviceYearClass", YearClass.get(context));
            json.put("acceptEncoding", "gzip");
        } catch (JSONException e) {
            loggerFactory
                    .createForTagClass(UserAgent.class)
                    .nonFatalFailure(new RuntimeException(e));
            // The fallback still carries appId and acceptEncoding, and it marks the value as
            // degenerate.
            return new UserAgent("{appId: org.alrilix.android, acceptEncoding: gzip, degenerate: true}");
        }

        return new UserAgent(json.toString());
    }
}
