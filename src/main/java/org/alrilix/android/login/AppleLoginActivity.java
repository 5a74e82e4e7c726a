package org.alrilix.android.login;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.alrilix.android.dependencies.components.ApplicationComponent;
import org.alrilix.android.net.WebViewConfigurator;
import org.alrilix.android.ui.AbstractBaseActivity;
import org.alrilix.core.logging.KALogger;

/**
 * Signs in with Apple on the web page given as the "appleAuthUrl" extra. The flow ends on a page
 * whose URL carries an "id_token" parameter (in its fragment or query): the activity then finishes
 * with that token as the "accessToken" extra. Backing out finishes it cancelled.
 */
public class AppleLoginActivity extends AbstractBaseActivity {
    WebViewConfigurator mWebViewConfigurator;
    KALogger.Factory mLoggerFactory;

    private KALogger mLogger;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLogger = mLoggerFactory.createForTagClass(AppleLoginActivity.class);

        WebView webView = new WebView(this);
        mWebViewConfigurator.configureWebView(webView);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                String token = getIdToken(Uri.parse(url));
                if (token != null) {
                    view.stopLoading();
                    mLogger.d("Apple sign-in returned a token");
                    setResult(RESULT_OK, new Intent().putExtra("accessToken", token));
                    finish();
                }
            }
        });
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("appleAuthUrl"));
    }

    private static String getIdToken(Uri uri) {
        String fragment = uri.getEncodedFragment();
        String token = fragment == null
                ? null : Uri.parse("?" + fragment).getQueryParameter("id_token");
        return token != null || uri.isOpaque() ? token : uri.getQueryParameter("id_token");
    }

    @Override
    protected void injectDependencies(ApplicationComponent applicationComponent) {
        applicationComponent.inject(this);
    }
}
