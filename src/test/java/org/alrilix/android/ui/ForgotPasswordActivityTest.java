/*
 * Checks that ForgotPasswordActivity shows a WebView loading the forgot-password page on the
 * production API host, read back through Robolectric's WebView shadow.
 */
package org.alrilix.android.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordActivityTest {
    @Test
    public void loadsTheForgotPasswordPageOfTheLocaleHost() {
        ForgotPasswordActivity activity =
                Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        // Expects the WebView to be the first child of the content frame. Any other layout makes
        // this cast fail.
        WebView webView = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // The host follows ApiBaseUrl.PRODUCTION, with the language as its first label.
        assertEquals("https://www.api-host.example/forgotpw", shadowOf(webView).getLastLoadedUrl());
    }
}
