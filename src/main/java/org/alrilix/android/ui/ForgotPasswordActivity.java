/*
 * Shows a password-reset web page. After calling maybeForcePortrait, onCreate configures a new
 * WebView with the injected configurator and makes it the whole content view. It then loads a URL
 * built from the injected locale and the single path segment "forgotpw".
 */
package org.alrilix.android.ui;

import android.os.Bundle;
import android.webkit.WebView;

import com.google.common.collect.ImmutableList;

import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import org.alrilix.android.dependencies.components.ApplicationComponent;
import org.alrilix.android.net.WebViewConfigurator;
import org.alrilix.core.net.util.KAURLs;

/**
 * This activity shows a web view that allows the user to reset their password.
 */
public class ForgotPasswordActivity extends AbstractBaseActivity {

    @Inject
    WebViewConfigurator mWebViewConfigurator;

    @Inject
    Locale mLocale;

    private static final List<String> FORGOT_PASSWORD_PATH_SEGMENTS = ImmutableList.of("forgotpw");

    @Override
    protected void injectDependencies(ApplicationComponent applicationComponent) {
        applicationComponent.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        maybeForcePortrait();

        // The configurator runs before setContentView and loadUrl, so its settings are in place
        // when the first request is made.
        WebView webView = new WebView(this);
        mWebViewConfigurator.configureWebView(webView);

        setContentView(webView);
        webView.loadUrl(KAURLs.toHttpUrl(mLocale, FORGOT_PASSWORD_PATH_SEGMENTS).toString());
    }
}
