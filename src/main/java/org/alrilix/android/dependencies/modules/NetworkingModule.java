package org.alrilix.android.dependencies.modules;

import android.content.Context;

import com.github.gist.franmontiel.PersistentCookieStore;

import java.net.CookieStore;
import java.util.Locale;

import org.alrilix.android.net.UserAgent;
import org.alrilix.android.net.WebViewConfigurator;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.net.api.ApiBaseUrl;
import org.alrilix.core.net.oauth.OAuthConsumerValues;
import org.alrilix.core.prefs.DebugHostPreference;
import org.alrilix.core.prefs.InternalPreferences;
import org.alrilix.core.util.DeviceInfo;

public final class NetworkingModule {
    /**
     * Cookies go into a persistent store tied to the given Context rather than living only in
     * memory.
     */
    public CookieStore cookieStore(Context context) {
        return new PersistentCookieStore(context);
    }

    public UserAgent userAgentProvider(Context context, DeviceInfo deviceInfo, KALogger.Factory loggerFactory) {
        return UserAgent.buildUserAgent(context, deviceInfo.deviceSizeInfo(), loggerFactory);
    }

    public OAuthConsumerValues oauthConsumerValues(InternalPreferences prefs) {
        String apiHost = prefs.getValue(DebugHostPreference.INSTANCE);
        if (!apiHost.startsWith("https://")) {
            return OAuthConsumerValues.createAnointed();
        } else {
            return OAuthConsumerValues.create("YOUR_CONSUMER_KEY", "YOUR_CONSUMER_SECRET");
        }
    }

    public WebViewConfigurator webViewConfigurator(UserAgent userAgent, Locale deviceLocale) {
        return new WebViewConfigurator(userAgent, deviceLocale);
    }

    /**
     * Reads the same preference as oauthConsumerValues, so the base URL and the consumer values
     * follow one host setting.
     */
    public ApiBaseUrl apiBaseUrl(InternalPreferences prefs) {
        return new ApiBaseUrl(prefs.getValue(DebugHostPreference.INSTANCE));
    }

}
