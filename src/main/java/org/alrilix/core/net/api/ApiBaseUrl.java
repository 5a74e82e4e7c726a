package org.alrilix.core.net.api;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import okhttp3.HttpUrl;

/**
 * Encapsulates a base URL that is used to access Api endpoints.
 */
public class ApiBaseUrl {
    public static final ApiBaseUrl PRODUCTION =
            new ApiBaseUrl("https://www.api-host.example");
    public static final ApiBaseUrl LOCALHOST =
            new ApiBaseUrl("http://localhost:8080");
    public static final ApiBaseUrl HOST_LOOPBACK =
            new ApiBaseUrl("http://10.0.2.2:8080"); // loopback from the emulated device to the host machine

    private final HttpUrl mValue;

    public ApiBaseUrl(String value) {
        mValue = parseUrlString(value);
    }

    /**
     * @return the {@link HttpUrl} represented by this base URl
     */
    public HttpUrl getUrl() {
        // The environment variable is read on every call. A non-empty value overrides the stored
        // URL, while an empty one counts as unset.
        String overriddenBaseUrlValue = Strings.emptyToNull(System.getenv("API_BASE_URL"));
        if (overriddenBaseUrlValue != null) {
            return parseUrlString(overriddenBaseUrlValue);
        }

        return mValue;
    }

    @Override
    public String toString() {
        // Shows the stored URL, not any environment override.
        return MoreObjects.toStringHelper(this)
                .add("value", mValue)
                .toString();
    }

    private static HttpUrl parseUrlString(String url) {
        Preconditions.checkNotNull(url);
        // HttpUrl.parse returns null for a malformed URL, so bad input fails here with
        // NullPointerException.
        return Preconditions.checkNotNull(HttpUrl.parse(url));
    }
}
