/*
 * Runs the sign-in screen, offering email-and-password, Google and Facebook sign-in and turning
 * any of them into a signed-in user. Each attempt pushes a LoginAttemptState into mLoginState,
 * whose view-bound observer shows or dismisses a progress dialog, hides old errors and records
 * which third-party provider is in use. Google first passes an account-permission check, Facebook
 * results come back through onActivityResult, and each provider yields an access token. All three
 * paths then meet in connectToKaAndSaveUserSession, which exchanges the credentials for an OAuth
 * consumer, fetches the profile and logs the user in. On success it clears provider tokens, shows
 * a toast and calls the host's LoginHandler; on failure it resets the state to NONE and shows an
 * error.
 */
package org.alrilix.android.ui.profile;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v13.app.FragmentCompat;
import android.support.v4.content.ContextCompat;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.trello.rxlifecycle.FragmentEvent;

import javax.inject.Inject;

import oauth.signpost.OAuthConsumer;

import org.alrilix.android.R;
import org.alrilix.android.dependencies.components.ApplicationComponent;
import org.alrilix.android.login.GoogleApiClientWrapper;
import org.alrilix.android.login.GoogleLoginResult;
import org.alrilix.android.ui.AbstractBaseFragment;
import org.alrilix.android.ui.ActivityResultDelegator;
import org.alrilix.android.ui.ForgotPasswordActivity;
import org.alrilix.android.ui.NavigationStrategy;
import org.alrilix.core.exceptions.BaseRuntimeException;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.net.api.ApiClientManager;
import org.alrilix.core.net.oauth.KhanAcademyOAuthConnector;
import org.alrilix.core.net.oauth.OAuthAccessToken;
import org.alrilix.core.prefs.InternalPreferences;
import org.alrilix.core.user.UserManager;
import org.alrilix.core.user.models.UserSession;
import org.alrilix.core.util.ObservableUtils;
import org.alrilix.core.zerorating.models.ZeroRatingStatus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * A smart fragment which wraps three different login providers.
 *
 * Takes auth info given via three different methods:
 * - KA Username and Password
 * - Google Account to hook up to KA Account
 * - Facebook Account to hook up to KA Account
 *
 * If successfully authenticated via one of these methods, then sends the information to the
 * API Client to hook up the credentials to the KA Account.
 */
public class LoginFragment extends AbstractBaseFragment {

    /**
     * Request code passed to requestGoogleLoginPermissions and matched again in
     * onRequestPermissionsResult; any other code reaching that callback is ignored.
     */
    private static final int GOOGLE_LOGIN_PERMISSIONS_REQUEST_CODE = 1;

    /**
     * Not field-injected; injectLogger builds it from the injected factory, tagged with the
     * runtime class.
     */
    KALogger mLogger;

    @Inject InputMethodManager mInputMethodManager;
    @Inject CallbackManager mFacebookCallbackManager;
    @Inject LoginManager mFacebookLoginManager;
    @Inject KhanAcademyOAuthConnector mOauthConnector;
    /**
     * Built by injectGoogleApiClientWrapper against whatever getActivity() returns when injection
     * runs, so it is tied to that activity instance.
     */
    private GoogleApiClientWrapper mGoogleApiClientWrapper;
    @Inject UserManager mUserManager;
    @Inject NavigationStrategy mNavigationStrategy;
    /**
     * Created in onCreateImpl and completed in onDestroy. Every login path pushes its state here,
     * and the observer set up in onCreateView turns those states into UI changes.
     */
    PublishSubject<LoginAttemptState> mLoginState;
    @Inject Observable<ZeroRatingStatus> mZeroRatingStatusObservable;
    @Inject ApiClientManager mApiClientManager;
    @Inject InternalPreferences mInternalPreferences;
    private LoginHandler mLoginHandler;
    private Unbinder mUnbinder;

    @BindView(R.id.email_sign_in_button) Button mEmailSignInButton;
    @BindView(R.id.login_text) AutoCompleteTextView mEmailView;
    @BindView(R.id.login_error) TextView mLoginErrorView;
    @BindView(R.id.password_text) EditText mPasswordView;
    @BindView(R.id.forgot_password) TextView mForgotPasswordView;
    @BindView(R.id.sign_in_facebook_button) ViewGroup mFacebookLoginButton;
    @BindView(R.id.sign_in_google_button) ViewGroup mGoogleLoginButton;

    @BindView(R.id.toolbar) Toolbar mToolbar;

    private ProgressDialog mProgressDialog;

    /**
     * Updated by the mLoginState observer on each distinct state and read by clearThirdPartyTokens
     * after a successful login. It only changes while that view-bound subscription is active.
     */
    private LoginType mLastLoginType = LoginType.NONE;

    @Inject
    @VisibleForTesting
    void injectGoogleApiClientWrapper(GoogleApiClientWrapper.Factory googleApiClientWrapperFactory) {
        mGoogleApiClientWrapper = googleApiClientWrapperFactory.create(getActivity());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both casts require the host activity to implement LoginHandler and
        // ActivityResultDelegator; otherwise attaching fails with a ClassCastException.
        mLoginHandler = (LoginHandler) activity;
        ((ActivityResultDelegator) activity).registerResultListener(this);
    }

    @Override
    public void onCreateImpl(Bundle savedInstanceState) {
        // Set the initial state of the login to NONE
        mLoginState = PublishSubject.create();
        mLoginState.onNext(LoginAttemptState.NONE);

        setUpFacebookLogin();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        View loginView = inflater.inflate(R.layout.fragment_login, container, false);

        mUnbinder = ButterKnife.bind(this, loginView);

        AppCompatActivity activity = (AppCompatActivity) getActivity();

        // Set the custom toolbar
        activity.setSupportActionBar(mToolbar);
        activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The up/close arrow is only shown under the PHONE navigation strategy.
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(
                mNavigationStrategy == NavigationStrategy.PHONE);
        activity.getSupportActionBar().setHomeAsUpIndicator(
                getResources().getDrawable(R.drawable.close_dark));

        // Bind a simple login state observer to show progress dialogs and errors as necessary
        mLoginState
                .distinctUntilChanged()
                .compose(this.<LoginAttemptState>bindTransformer(FragmentEvent.DESTROY_VIEW))
                .subscribe(loginState -> {
                    mLogger.v("Login state changed to " + loginState);

                    // PASSWORD, GOOGLE and FACEBOOK_STEP_2 open the dialog; NONE and
                    // FACEBOOK_STEP_1 dismiss any open one.
                    if (loginState.requiresProgressDialog) {
                        mProgressDialog = ProgressDialog.show(getActivity(),
                                null,
                                getString(R.string.login_progress_signing_in),
                                true);
                    } else {
                        dismissProgressDialog();
                    }

                    // Only the start of an attempt clears the error text. NONE leaves it visible,
                    // which is why the error handlers can push NONE and then show their message
                    // without it being wiped.
                    if (!loginState.equals(LoginAttemptState.NONE)) {
                        hideAllErrors();
                    }

                    mLastLoginType = loginTypeForCurrentLoginState(loginState);
                });

        // Each tap is throttled, then may pass through the zero-rating warning before the Facebook
        // flow actually starts.
        createThrottledClickHandler(mFacebookLoginButton,
                () -> maybeWarnZeroRating(() -> startAttemptFacebookLogin()));

        // Without a usable Google Play Services install the Google button gets no handler and is
        // removed from the layout.
        if (supportsGooglePlayServices()) {
            createThrottledClickHandler(mGoogleLoginButton,
                    () -> maybeWarnZeroRating(() -> startAttemptGoogleLoginWithPermission()));
        } else {
            // Hide the Google login button
            mLogger.e("Google Play Services missing");
            mGoogleLoginButton.setVisibility(View.GONE);
        }

        setUpPasswordLoginViews();

        return loginView;
    }

    /**
     * Reads only the first zero-rating status. On a zero-rated network the user must confirm in a
     * dialog before onAccept runs, and declining does nothing. Otherwise onAccept runs at once.
     */
    private void maybeWarnZeroRating(Action0 onAccept) {
        mZeroRatingStatusObservable
                .take(1)
                .compose(this.<ZeroRatingStatus>bindTransformer())
                .subscribe(status -> {
                    if (status.isOnZeroRatedNetwork()) {
                        new AlertDialog.Builder(getActivity())
                                .setTitle(R.string.zero_rating_dialog_title)
                                .setMessage(R.string.zero_rating_dialog_description)
                                .setPositiveButton(
                                        R.string.zero_rating_dialog_accept,
                                        (dialog, which) -> onAccept.call())
                                .setNegativeButton(
                                        R.string.zero_rating_dialog_decline,
                                        (dialog, which) -> {
                                            /* no-op */
                                        })
                                .show();
                    } else {
                        onAccept.call();
                    }
                });
    }

    @Override
    protected void injectDependencies(ApplicationComponent applicationComponent) {
        applicationComponent.inject(this);
    }

    @Override
    public boolean shouldAbortOnLocaleChange() {
        return false;
    }

    @Inject
    @VisibleForTesting
    void injectLogger(KALogger.Factory loggerFactory) {
        mLogger = loggerFactory.createForTagClass(getClass());
    }

    @Override
    public void onDestroyView() {
        // Listeners are cleared while the bound views are still reachable; after unbind the
        // ButterKnife fields can no longer be used to reach them.
        mPasswordView.setOnEditorActionListener(null);
        mPasswordView.setOnClickListener(null);
        mForgotPasswordView.setOnClickListener(null);
        mEmailSignInButton.setOnClickListener(null);
        mFacebookLoginButton.setOnClickListener(null);
        mGoogleLoginButton.setOnClickListener(null);
        mUnbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The progress dialog may still be open if the fragment dies mid-attempt. Completing the
        // subject ends any subscriber still attached to it.
        dismissProgressDialog();
        mLoginState.onCompleted();
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        ((ActivityResultDelegator) getActivity()).unregisterResultListener(this);
        super.onDetach();
    }

    private void setUpPasswordLoginViews() {
        // Gives the keyboard a custom "sign in" action with id ime_action_login. The listener
        // below accepts that id and plain IME_ACTION_DONE, and returning true consumes the event.
        mPasswordView.setImeActionLabel(
                getResources().getString(R.string.action_sign_in),
                R.id.ime_action_login);
        mPasswordView.setImeOptions(EditorInfo.IME_ACTION_DONE);
        mPasswordView.setOnEditorActionListener((textView, id, keyEvent) -> {
            if (id == R.id.ime_action_login || id == EditorInfo.IME_ACTION_DONE) {
                attemptPasswordLogin();
                return true;
            }
            return false;
        });

        // Opens the password-reset screen; throttling stops a quick double tap from launching it
        // twice.
        createThrottledClickHandler(
            mForgotPasswordView,
            () -> {
                startActivity(new Intent(getActivity(), ForgotPasswordActivity.class));
            });

        createThrottledClickHandler(
            mEmailSignInButton,
            () -> {
               // Starts the login first, then hides the soft keyboard using the button's window
               // token.
               attemptPasswordLogin();
               mInputMethodManager.hideSoftInputFromWindow(
                       mEmailSignInButton.getWindowToken(),
                       0);
            });
    }

    private void setUpFacebookLogin() {
        // Registered once per fragment creation. Facebook results reach this callback only because
        // onActivityResult hands them to mFacebookCallbackManager.
        mFacebookLoginManager.registerCallback(mFacebookCallbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        // Moving to STEP_2 opens the progress dialog before the token is sent to
                        // the KA connector.
                        mLoginState.onNext(LoginAttemptState.FACEBOOK_STEP_2);
                        mLogger.d("Facebook accessToken granted.");
                        connectToKaOauthWithFacebook(loginResult.getAccessToken().getToken());
                    }

                    @Override
                    public void onCancel() {
                        // Cancel and error both return to NONE, closing any dialog without showing
                        // error text.
                        mLoginState.onNext(LoginAttemptState.NONE);
                        mLogger.d("Facebook login cancelled.");
                    }

                    @Override
                    public void onError(FacebookException error) {
                        mLoginState.onNext(LoginAttemptState.NONE);
                        mLogger.e(error, "Facebook error when retrieving accessToken.");
                    }
                });
    }

    private boolean supportsGooglePlayServices() {
        return GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity())
                == ConnectionResult.SUCCESS;
    }

    /**
     * Attempt a login with the form data in the email and password fields.
     */
    public void attemptPasswordLogin() {
        // Setting PASSWORD first opens the progress dialog and hides any previous error. Both
        // fields are trimmed, so a password typed as "  pw " is sent as "pw".
        mLoginState.onNext(LoginAttemptState.PASSWORD);
        String email = mEmailView.getText().toString().trim();
        String password = mPasswordView.getText().toString().trim();
        connectToKaOauthWithPassword(email, password);
    }

    /**
     * Request permission to the account list if we don't have it and then successively
     * call {@link LoginFragment#startAttemptGoogleLogin()} when we get it. If we have
     * permission, immediately call {@link LoginFragment#startAttemptGoogleLogin()}.
     *
     * Used upon clicking the Google Button
     */
    public void startAttemptGoogleLoginWithPermission() {
        // With GET_ACCOUNTS already granted the Google flow starts straight away; otherwise a
        // runtime request is made, possibly after an explanation dialog.
        int hasPermission = ContextCompat.checkSelfPermission(getActivity(),
                android.Manifest.permission.GET_ACCOUNTS);

        if (hasPermission != PackageManager.PERMISSION_GRANTED) {
            // When a rationale is due, the dialog has only a positive button, so dismissing it any
            // other way sends no permission request.
            if (FragmentCompat.shouldShowRequestPermissionRationale(
                    this,
                    android.Manifest.permission.GET_ACCOUNTS)) {
                new AlertDialog.Builder(getActivity())
                        .setMessage(R.string.google_auth_permission_rationale)
                        .setPositiveButton(
                                R.string.google_auth_permission_rationale_positive_button,
                                (dialog, which) -> requestGoogleLoginPermissions())
                        .show();
            } else {
                requestGoogleLoginPermissions();
            }
        } else {
            startAttemptGoogleLogin();
        }
    }

    private void requestGoogleLoginPermissions() {
        String[] permissions = new String[]{android.Manifest.permission.GET_ACCOUNTS};
        int requestCode = GOOGLE_LOGIN_PERMISSIONS_REQUEST_CODE;
        FragmentCompat.requestPermissions(this, permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
            String permissions[], int[] grantResults) {
        // Only the Google permission request code is handled here.
        switch (requestCode) {
            case GOOGLE_LOGIN_PERMISSIONS_REQUEST_CODE: {
                // An empty result array counts as not granted.
                boolean wasGranted = grantResults.length > 0 &&
                        grantResults[0] == PackageManager.PERMISSION_GRANTED;
                // A denial after which Android no longer wants a rationale is treated as
                // permanent, and only then is an error shown; an ordinary denial silently leaves
                // the screen as it was.
                boolean wasDeniedForever = !wasGranted &&
                        !FragmentCompat.shouldShowRequestPermissionRationale(
                                this,
                                android.Manifest.permission.GET_ACCOUNTS);

                if (wasGranted) {
                    startAttemptGoogleLogin();
                } else if (wasDeniedForever) {
                    showPermissionsError();
                }
            }
        }
    }

    /**
     * Immediately show that the user's Google permission is being retrieved and
     * request the permission.
     */
    public void startAttemptGoogleLogin() {
        // GOOGLE opens the progress dialog. Only the first auth result is used, and the visitor
        // handles success, error and cancel separately.
        mLoginState.onNext(LoginAttemptState.GOOGLE);
        mGoogleApiClientWrapper.initiateAuthFlow()
                .take(1)
                .compose(this.<GoogleLoginResult>bindTransformer())
                .subscribe(result -> result.visit(success -> {
                    mLogger.i("Google accessToken granted");
                    connectToKaOauthWithGoogle(success.accessToken());
                }, error -> {
                    mLogger.e("Google error when retrieving accessToken: "
                            + error.errorMessage());
                    // NONE is pushed before the error is shown; since NONE never hides errors, the
                    // message stays visible.
                    mLoginState.onNext(LoginAttemptState.NONE);
                    showGoogleOrFacebookError(getString(R.string.login_service_name_google));
                }, cancel -> {
                    mLoginState.onNext(LoginAttemptState.NONE);
                }));
    }

    /**
     * Immediately show that the user's Facebook permission is being retrieved and
     * request the permission.
     */
    public void startAttemptFacebookLogin() {
        // FACEBOOK_STEP_1 hides old errors but shows no progress dialog while the Facebook SDK
        // runs its own login; only the "email" read permission is requested.
        mLoginState.onNext(LoginAttemptState.FACEBOOK_STEP_1);
        mFacebookLoginManager.logInWithReadPermissions(
                LoginFragment.this.getActivity(), ImmutableList.of("email"));
    }

    /**
     * Takes a user attempting email and password login and sends it to the SDK to
     * connect a set of credentials to the current user. If successful,
     * {@link LoginFragment.LoginHandler#onLoginSuccess()} with call from the hosting Activity.
     * Or on failure, an error will be displayed to the user.
     */
    private void connectToKaOauthWithPassword(String email, String password) {
        mLogger.d("Connecting with password.");
        // The phantom user token is ignored here; only email and password reach the connector.
        connectToKaAndSaveUserSession(
                (phantomUserToken) -> mOauthConnector.connectWithIdentifierPassword(
                        email,
                        password),
                (error) -> {
                    mLogger.i("Failed logging in with password: " + error);
                    mLoginState.onNext(LoginAttemptState.NONE);
                    showPasswordError();
                });
    }

    /**
     * Takes a user attempting Google login and sends it to the SDK to
     * connect a set of credentials to the current user. If successful,
     * {@link LoginFragment.LoginHandler#onLoginSuccess()} with call from the hosting Activity.
     * Or on failure, an error will be displayed to the user.
     */
    private void connectToKaOauthWithGoogle(String googleAccessToken) {
        mLogger.d("Connecting with Google credentials.");
        // Unlike the password path, the phantom token from the active session is passed along, so
        // it can be linked to the Google account.
        connectToKaAndSaveUserSession(
                (phantomUserToken) -> mOauthConnector.connectWithGoogleToken(
                        googleAccessToken,
                        phantomUserToken),
                (error) -> {
                    mLogger.e(error, "Failed logging in with Google");
                    mLoginState.onNext(LoginAttemptState.NONE);
                    showGoogleOrFacebookError(getString(R.string.login_service_name_google));
                });
    }

    /**
     * Takes a user attempting Facebook login and sends it to the SDK to
     * connect a set of credentials to the current user. If successful,
     * {@link LoginFragment.LoginHandler#onLoginSuccess()} with call from the hosting Activity.
     * Or on failure, an error will be displayed to the user.
     */
    @VisibleForTesting
    void connectToKaOauthWithFacebook(String facebookAccessToken) {
        mLogger.d("Connecting with Facebook credentials.");
        connectToKaAndSaveUserSession(
                (phantomToken) -> mOauthConnector.connectWithFacebookToken(
                        facebookAccessToken,
                        phantomToken),
                (error) -> {
                    mLogger.e(error, "Failed logging in with Facebook");
                    mLoginState.onNext(LoginAttemptState.NONE);
                    showGoogleOrFacebookError(getString(R.string.login_service_name_facebook));
                });
    }

    /**
     * Chain: take the first active session, reduce it to an optional phantom token, let
     * connectionFn turn that into an OAuthConsumer, then fetch the profile and build a UserSession
     * from the consumer's token and that profile. Errors from any of these steps, including
     * logInUser, go to errorHandler.
     */
    private void connectToKaAndSaveUserSession(
            Func1<Optional<OAuthAccessToken>, OAuthConsumer> connectionFn,
            Action1<Throwable> errorHandler) {
        // Read once into a local so the flatMap lambda below uses this instance.
        ApiClientManager apiClientManager = mApiClientManager;

        Observable<UserSession> userSessionAndProfileObservable = mUserManager.getActiveUserSession()
                .first()
                .map((session) -> phantomTokenFromSession(session, mLogger))
                .map(connectionFn)
                .flatMap((oauthConsumer) -> apiClientManager.getUser(oauthConsumer)
                        .map((userProfile) -> UserSession.create(
                                OAuthAccessToken.fromOAuthConsumer(oauthConsumer),
                                userProfile)));

        // subscribeOn moves the session lookup, connection and profile fetch onto the IO
        // scheduler.
        userSessionAndProfileObservable.subscribeOn(Schedulers.io())
                .compose(this.<UserSession>bindTransformer())
                .map(session -> mUserManager.logInUser(session.user()))
                .subscribe((loginResult) -> {
                    final Context context = getActivity();
                    // Must run before NONE is pushed: the state observer sets mLastLoginType to
                    // NONE synchronously, and clearThirdPartyTokens relies on it still naming
                    // FACEBOOK or GOOGLE.
                    clearThirdPartyTokens();
                    mLoginState.onNext(LoginAttemptState.NONE);
                    mLogger.i("Signed in: " + loginResult);
                    LayoutInflater li = LayoutInflater.from(context);
                    // The success toast uses a custom layout whose parent is looked up inside the
                    // fragment's own view, so that view must still exist here.
                    View layout = li.inflate(R.layout.login_success_toast,
                            (ViewGroup) getView().findViewById(R.id.toast_root));
                    Toast toast = new Toast(context);
                    toast.setView(layout);
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.show();
                    // Called last, after tokens are cleared, the dialog is dismissed and the toast
                    // is shown.
                    mLoginHandler.onLoginSuccess();
                }, errorHandler);
    }

    /**
     * Returns the current session's auth token only when that session belongs to a phantom user.
     * With no session it logs and returns absent; with a non-phantom user it reports a non-fatal
     * failure and also returns absent, so connectors get no token to link.
     */
    private static Optional<OAuthAccessToken> phantomTokenFromSession(
            Optional<UserSession> sessionOptional, KALogger logger) {
        if (!sessionOptional.isPresent()) {
            logger.i("Tried signing in without any existing phantom user.");
            return Optional.absent();
        } else if (!sessionOptional.get().user().isPhantom()) {
            logger.nonFatalFailure(new BaseRuntimeException(
                    "Tried signing in, but the current user was already a non-phantom."));
            return Optional.absent();
        } else {
            UserSession session = sessionOptional.get();
            return Optional.of(session.authToken());
        }
    }

    /**
     * Hides the error text views.
     */
    private void hideAllErrors() {
        // INVISIBLE rather than GONE keeps the error line's space, so the form does not shift when
        // errors appear or disappear.
        mLoginErrorView.setVisibility(View.INVISIBLE);
    }

    /**
     * Displays the password error state.
     */
    private void showPasswordError() {
        mLoginErrorView.setText(R.string.login_error_invalid_password);
        mLoginErrorView.setVisibility(View.VISIBLE);
    }

    /**
     * Displays the permissions error state.
     */
    private void showPermissionsError() {
        mLoginErrorView.setText(R.string.google_auth_permission_denied_forever);
        mLoginErrorView.setVisibility(View.VISIBLE);
    }

    /**
     * Displays the Google or Facebook error states.
     * @param loginServiceName the name of the third party being attempted (i.e. "Google")
     */
    private void showGoogleOrFacebookError(String loginServiceName) {
        // The provider name fills the placeholder in the shared third-party error string.
        mLoginErrorView.setText(String.format(
                getString(R.string.login_error_third_party_login_error),
                loginServiceName));
        mLoginErrorView.setVisibility(View.VISIBLE);
    }

    /**
     * The null check plus reset makes repeated calls harmless; both the state observer and
     * onDestroy call this.
     */
    private void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Facebook's callback manager gets the result first; the Google wrapper is asked only if
        // Facebook did not consume it, and super only if neither did.
        if (!mFacebookCallbackManager.onActivityResult(requestCode, resultCode, data)
                && !mGoogleApiClientWrapper.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Disables the view, runs the action, then re-enables it 300 ms later, so extra taps in that
     * window are ignored.
     */
    private void createThrottledClickHandler(final View button, final Action0 onClick) {
        button.setOnClickListener((v) -> {
            button.setEnabled(false);
            onClick.call();
            button.postDelayed(() -> button.setEnabled(true), 300);
        });
    }

    private static boolean hasEnteredText(EditText editText) {
        // Whitespace-only input counts as empty.
        return !editText.getText().toString().trim().isEmpty();
    }

    /**
     * We only enable the login button if there is text for both e-mail and password.
     */
    @OnTextChanged(value = {R.id.login_text, R.id.password_text})
    protected void afterLoginTextChanged() {
        boolean isEnabled = hasEnteredText(mEmailView) && hasEnteredText(mPasswordView);
        mEmailSignInButton.setEnabled(isEnabled);
    }

    /**
     * PASSWORD and NONE both map to LoginType.NONE, so a password login leaves no third-party
     * token to clear.
     */
    private LoginType loginTypeForCurrentLoginState(LoginAttemptState loginState) {
        switch (loginState) {
            case FACEBOOK_STEP_1:
            case FACEBOOK_STEP_2:
                return LoginType.FACEBOOK;
            case GOOGLE:
                return LoginType.GOOGLE;
            default:
                return LoginType.NONE;
        }
    }

    private void clearThirdPartyTokens() {
        // Facebook tokens are dropped through the SDK's logOut. The Google clear runs on a new
        // thread, with its result observed on the main thread.
        if (mLastLoginType == LoginType.FACEBOOK) {
            mFacebookLoginManager.logOut();
        } else if (mLastLoginType == LoginType.GOOGLE) {
            Observable<Void> clearTokenObservable = ObservableUtils.makeObservable(
                    mGoogleApiClientWrapper::clearToken);
            clearTokenObservable
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe();
        }
    }

    /**
     * Provider of the current attempt, used only to decide which third-party token to clear after
     * success.
     */
    private enum LoginType {
        NONE,
        FACEBOOK,
        GOOGLE
    }

    /**
     * The state which a login attempt can be in.
     */
    enum LoginAttemptState {
        NONE(false),
        PASSWORD(true),
        GOOGLE(true),
        /**
         * No dialog while the Facebook SDK login is on screen; STEP_2 opens one once the KA
         * connection starts.
         */
        FACEBOOK_STEP_1(false),
        FACEBOOK_STEP_2(true);

        /**
         * Read by the mLoginState observer to open or dismiss the progress dialog.
         */
        final boolean requiresProgressDialog;

        LoginAttemptState(boolean requiresProgressDialog) {
            this.requiresProgressDialog = requiresProgressDialog;
        }
    }

    /**
     * Interface which the Activity containing the LoginFragment should implement to react
     * to changes in the login state.
     */
    public interface LoginHandler {
        /**
         * Called when KA Login has succeeded.
         */
        void onLoginSuccess();
    }
}
