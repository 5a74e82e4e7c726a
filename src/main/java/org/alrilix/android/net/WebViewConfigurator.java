package org.alrilix.android.net;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import java.util.Locale;

import org.alrilix.core.storage.Strings;
import org.alrilix.core.util.Locales;

/**
 * Utility for configuring WebView objects. This class uses the underlying UserAgent to set up
 * a WebViews user agent, but it can also configure other features.
 */
public class WebViewConfigurator {

    /**
     * Base of every template URI. It is also handed to templates as perseusOverrideUrlBase.
     */
    private static final Uri BASE_TEMPLATE_URI =
            Uri.parse("file:///android_asset/webview/templates/");

    /**
     * Whether the {@link #configureWebView(WebView)} method has been called. The default user
     * agent is only obtained on the first call.
     */
    private boolean mHasConfiguredWebView = false;

    /**
     * The user agent that will be set on this WebView.
     */
    private final UserAgent mUserAgent;

    /**
     * The current locale.
     */
    private final Locale mLocale;

    /**
     * The default WebView user agent, obtained via
     * {@link WebSettings#getDefaultUserAgent(Context)} on the first call to
     * {@link #configureWebView(WebView)}.
     *
     * This is null until {@link #configureWebView(WebView)} is called.
     */
    private String mDefaultUserAgent;

    public WebViewConfigurator(UserAgent userAgent, Locale locale) {
        mUserAgent = Preconditions.checkNotNull(userAgent);
        mLocale = Preconditions.checkNotNull(locale);
    }

    /**
     * Configures a WebView for use in the Khan Academy app.
     * @param webView The WebView to configure.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void configureWebView(WebView webView) {
        // This may be called for many WebViews. The settings below are applied every time, but the
        // default user agent is read only once.
        WebSettings webSettings = webView.getSettings();

        // Get the default user agent the first time through.
        if (!mHasConfiguredWebView) {
            mHasConfiguredWebView = true;
            // The default user agent comes from the first WebView's context. Later calls keep that
            // value.
            mDefaultUserAgent = WebSettings.getDefaultUserAgent(webView.getContext());
        }

        // Enable JavaScript.
        webSettings.setJavaScriptEnabled(true);

        // Set the user agent.
        webSettings.setUserAgentString(mUserAgent.value);

        // Hide the built-in zoom controls.
        webSettings.setDisplayZoomControls(false);

        // Let file URLs access other file URLs.
        webSettings.setAllowFileAccessFromFileURLs(true);
    }

    /**
     * Get a template URI to use when loading content in a WebView.
     *
     * The URI carries query parameters describing the device, the language and the crash
     * reporting configuration.
     *
     * @param context Android context.
     * @param templateName The name of the template.
     * @param contentVersion The value passed as the "platform" parameter.
     * @param sentryUserAgent An optional value passed as the "sentryUserAgent" parameter.
     */
    public Uri getTemplateUriWithParams(
            Context context, String templateName, String contentVersion, Optional<String> sentryUserAgent) {
        Strings.checkNotEmpty(templateName);
        Strings.checkNotEmpty(contentVersion);

        boolean isTouchscreen = context.getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_TOUCHSCREEN);
        // The layout direction comes from the app locale.
        int layoutDirection = TextUtils.getLayoutDirectionFromLocale(mLocale);
        // isRTL and lang both follow mLocale, so the two always agree.
        boolean isRtl = layoutDirection == View.LAYOUT_DIRECTION_RTL;

        Uri.Builder uriBuilder = BASE_TEMPLATE_URI.buildUpon();

        uriBuilder.appendEncodedPath(templateName);

        uriBuilder.appendQueryParameter("platform", contentVersion);

        // The release and dist values repeat the version and build number hard-coded in UserAgent.
        // Change both places together. The custom keypad is only enabled on touchscreen devices.
        uriBuilder
                .appendQueryParameter("os", "android")
                .appendQueryParameter("customKeypadEnabled", isTouchscreen ? "1" : "0")
                .appendQueryParameter("lang", Locales.getLanguageCode(mLocale))
                .appendQueryParameter("isRTL", isRtl ? "true" : "false")
                .appendQueryParameter("sentryRelease", "org.alrilix.android@7.5.1+100448")
                .appendQueryParameter("sentryDist", "100448")
                .appendQueryParameter("sentryEnabled", "true")
                .appendQueryParameter("sentryEnvironment", "release")
                .appendQueryParameter("perseusOverrideUrlBase", BASE_TEMPLATE_URI.toString());

        // When absent, the parameter is left out entirely rather than sent empty.
        if (sentryUserAgent.isPresent()) {
            uriBuilder.appendQueryParameter("sentryUserAgent", sentryUserAgent.get());
        }

        return uriBuilder.build();
    }
}
