/*
 * Calls LogInModule with a ReactApplicationContext wrapping a fully set-up MainActivity. Each
 * log-in call hands the module a promise that records its answer in mAnswers. Each test then takes
 * the intent the module started for a result from the activity's shadow and delivers a result back
 * with receiveResult. Google sign-in resolves the id token, resolves null on cancel and rejects
 * with a message when no account is returned. Facebook resolves the access token built into a real
 * login result. The AppleLoginActivity web flow resolves the token found in a redirect URL.
 * clearThirdPartyTokens removes both stored Facebook and Google credentials.
 */
package org.alrilix.android.reactnative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.Storage;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.alrilix.android.Application;
import org.alrilix.android.login.AppleLoginActivity;
import org.alrilix.android.ui.library.MainActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/**
 * Calls LogInModule as the JS side does, with the app's component; the sign-in providers' result
 * intents are fed back to the hosting activity.
 */
@RunWith(RobolectricTestRunner.class)
public class LogInModuleTest {
    /**
     * Holds the first argument of every resolve or reject, in call order.
     */
    private final List<Object> mAnswers = new ArrayList<>();
    private MainActivity mActivity;
    private LogInModule mModule;

    @Before
    public void setUp() {
        // setup() runs the full lifecycle, so the activity can start activities for a result and
        // receive their results.
        mActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
        mModule = new LogInModule(new ReactApplicationContext(mActivity),
                ((Application) RuntimeEnvironment.getApplication()).getApplicationComponent());
    }

    @Test
    public void googleResolvesIdTokenOrNullWhenCancelled() {
        mModule.logInWithGoogle(promise());
        // Trace: an OK result with an account resolves "google-id-token"; the cancelled result
        // below resolves null.
        reply(Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", googleAccount()));
        mModule.logInWithGoogle(promise());
        reply(Activity.RESULT_CANCELED, null);
        assertEquals(Arrays.asList("google-id-token", null), mAnswers);
    }

    @Test
    public void googleFailureRejectsWithLocalizedMessage() {
        mModule.logInWithGoogle(promise());
        // An OK result without an account makes the module reject, and the rejection's first
        // argument is an error map carrying the message.
        reply(Activity.RESULT_OK, new Intent());
        assertEquals("Couldn't sign in with Google. Please try again.",
                ((ReadableMap) mAnswers.get(0)).getString("message"));
    }

    @Test
    public void facebookResolvesAccessToken() throws Throwable {
        mModule.logInWithFacebook(promise());
        IntentForResult started = shadowOf(mActivity).getNextStartedActivityForResult();
        // Reads the login request back out of the launched intent under the Facebook SDK's extra
        // keys, so the result can be built for that exact request.
        Parcelable request = started.intent
                .getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        // createTokenResult is reached by reflection with setAccessible to build a success result
        // that carries the token.
        Method tokenResult = Class.forName("com.facebook.login.LoginClient$Result")
                .getDeclaredMethod("createTokenResult", request.getClass(), AccessToken.class);
        tokenResult.setAccessible(true);
        Intent data = new Intent().putExtra("com.facebook.LoginFragment:Result",
                (Parcelable) tokenResult.invoke(null, request, facebookToken()));
        // receiveResult matches the original intent to its request code and calls the activity's
        // onActivityResult, which the module answers.
        shadowOf(mActivity).receiveResult(started.intent, Activity.RESULT_OK, data);
        assertEquals(Collections.singletonList("facebook-token"), mAnswers);
    }

    @Test
    public void appleWebOpensAppleLoginAndResolvesReturnedToken() {
        mModule.logInWithAppleWeb("https://appleid.example/auth?client_id=c", promise());
        IntentForResult started = shadowOf(mActivity).getNextStartedActivityForResult();
        AppleLoginActivity apple =
                Robolectric.buildActivity(AppleLoginActivity.class, started.intent).setup().get();
        // The WebView is the first child of the Apple activity's content view.
        WebView webView = (WebView) ((ViewGroup) apple.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://appleid.example/auth?client_id=c", shadowOf(webView).getLastLoadedUrl());

        // Simulates the web view starting to load the redirect. The module resolves the value of
        // id_token from the fragment: "apple-token" here.
        shadowOf(webView).getWebViewClient()
                .onPageStarted(webView, "https://auth.example/apple#code=x&id_token=apple-token", null);
        assertTrue(apple.isFinishing());
        // The result code and intent that AppleLoginActivity set are passed on to MainActivity as
        // its result.
        shadowOf(mActivity).receiveResult(
                started.intent, shadowOf(apple).getResultCode(), shadowOf(apple).getResultIntent());
        assertEquals(Collections.singletonList("apple-token"), mAnswers);
    }

    @Test
    public void clearThirdPartyTokensSignsOutOfBoth() throws Exception {
        // Stores a Facebook token and a Google account first, so their removal can be observed.
        AccessToken.setCurrentAccessToken(facebookToken());
        Storage.getInstance(mActivity)
                .saveDefaultGoogleSignInAccount(googleAccount(), GoogleSignInOptions.DEFAULT_SIGN_IN);

        mModule.clearThirdPartyTokens();
        assertNull(AccessToken.getCurrentAccessToken());
        assertNull(GoogleSignIn.getLastSignedInAccount(mActivity));
    }

    /** A promise answers once, as the JS side's does. */
    private PromiseImpl promise() {
        // Resolve and reject both append args[0], so a rejection shows up as its error map.
        return new PromiseImpl(args -> mAnswers.add(args[0]), args -> mAnswers.add(args[0]));
    }

    private void reply(int resultCode, Intent data) {
        // Uses the most recent activity started for a result, so the module must have started one
        // before this is called.
        IntentForResult started = shadowOf(mActivity).getNextStartedActivityForResult();
        shadowOf(mActivity).receiveResult(started.intent, resultCode, data);
    }

    /** The account as Google's sign-in activity returns it (its SafeParcelable form). */
    private static GoogleSignInAccount googleAccount() {
        // Writes the account fields with SafeParcelWriter inside an object header, then reads them
        // back through CREATOR.
        Parcel parcel = Parcel.obtain();
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, 3);
        SafeParcelWriter.writeString(parcel, 3, "google-id-token", false);
        SafeParcelWriter.writeString(parcel, 9, "user", false);
        SafeParcelWriter.writeTypedList(parcel, 10, new ArrayList<Scope>(), false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
        // Rewinds the parcel so createFromParcel reads from the header.
        parcel.setDataPosition(0);
        return GoogleSignInAccount.CREATOR.createFromParcel(parcel);
    }

    private static AccessToken facebookToken() {
        // "facebook-token" is the value the Facebook test expects the promise to resolve with.
        return new AccessToken("facebook-token", "app", "user",
                Arrays.asList("public_profile", "email"), null, null,
                AccessTokenSource.FACEBOOK_APPLICATION_WEB, new Date(0), null, null);
    }
}
