/*
 * Runs Google Sign-In for a host Activity and reports outcomes as GoogleLoginResult values on a
 * PublishSubject. initiateAuthFlow signs out any cached account and starts the sign-in intent. The
 * host must then forward its onActivityResult calls here; a cancelled flow emits Cancel, and a
 * completed one resolves the account task into Success with the ID token or into Error. clearToken
 * revokes access and signs out, and close completes the result stream.
 */
package org.alrilix.android.login;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

import java.io.Closeable;

import org.alrilix.core.logging.KALogger;

import rx.Observable;
import rx.subjects.PublishSubject;

public class GoogleApiClientWrapper implements Closeable {

	/**
	 * Request code that tags the sign-in activity, so onActivityResult can tell its result apart
	 * from the others the host receives.
	 */
	private static final int RC_GOOGLE_AUTH = 49406;

	private final GoogleSignInClient mGoogleSignInClient;

	private final Activity mHostActivity;

	private final KALogger mLogger;

	private final PublishSubject<GoogleLoginResult> mLoginResultSubject = PublishSubject.create();

	public interface Factory {
		GoogleApiClientWrapper create(Activity activity);
	}

	/**
	 * Each wrapper created by the factory gets a logger tagged with this class.
	 */
	public static Factory createFactory(final KALogger.Factory loggerFactory) {
		return (hostActivity) -> {
			return new GoogleApiClientWrapper(
				hostActivity, loggerFactory.createForTagClass(GoogleApiClientWrapper.class));
		};
	}

	public GoogleApiClientWrapper(Activity activity, KALogger logger) {
		mLogger = logger;
		mHostActivity = activity;

		// Configure sign-in to request the user's ID, email address, and basic
		// profile. ID and basic profile are included in DEFAULT_SIGN_IN.
		GoogleSignInOptions options =
			new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
				.requestEmail()
				.requestIdToken("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com")
				.build();

		// The client is bound to the host activity given here, and that activity also receives the
		// sign-in result.
		mGoogleSignInClient = GoogleSignIn.getClient(mHostActivity, options);
	}

	public Observable<GoogleLoginResult> initiateAuthFlow() {

		mLogger.d("Initiating Google auth flow");
		GoogleSignInAccount lastSignIn = GoogleSignIn.getLastSignedInAccount(mHostActivity);
		// A previously signed-in account is signed out before the sign-in intent is built, so each
		// flow starts from a signed-out client.
		if (lastSignIn != null) {
			mGoogleSignInClient.signOut();
		}
		Intent signInIntent = mGoogleSignInClient.getSignInIntent();
		mHostActivity.startActivityForResult(signInIntent, RC_GOOGLE_AUTH);

		// A PublishSubject holds no past values, so subscribe before the host delivers the result.
		// Every call returns the same stream.
		return mLoginResultSubject.asObservable();
	}

	private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
		try {
			// getResult throws ApiException when sign-in fails, and the catch turns that into an
			// Error that carries the status code.
			GoogleSignInAccount account = completedTask.getResult(ApiException.class);

			if (account != null) {
				// The ID token requested in the constructor is what gets emitted as the Success's
				// accessToken.
				mLoginResultSubject.onNext(GoogleLoginResult.Success.create(account.getIdToken()));
			} else {
				mLoginResultSubject.onNext(GoogleLoginResult.Error.create("No account returned"));
			}
		} catch (ApiException e) {
			// The ApiException status code indicates the detailed failure reason.
			// Please refer to the GoogleSignInStatusCodes class reference for more information.
			mLogger.w("signInResult:failed code=" + e.getStatusCode());
			mLoginResultSubject.onNext(
				GoogleLoginResult.Error.create("Failed " + e.getStatusCode()));
		}
	}

	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		mLogger.v("Received result, requestCode " + requestCode + ", resultCode " + resultCode);
		// Returns true only when this wrapper consumed the result, meaning the sign-in request
		// code with RESULT_OK or RESULT_CANCELED. Other request codes, and other result codes for
		// the sign-in request, return false and emit nothing.
		switch (requestCode) {
			case RC_GOOGLE_AUTH:
				switch (resultCode) {
					case Activity.RESULT_OK:
						// Resolve the signed-in account from the result.
						Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
						handleSignInResult(task);
						return true;
					case Activity.RESULT_CANCELED:
						mLoginResultSubject.onNext(GoogleLoginResult.Cancel.create());
						return true;
				}
		}
		return false;

	}

	/**
	 * Revokes the app's access before signing out. Both calls start Play services tasks whose
	 * completion is not awaited.
	 */
	public void clearToken() {
		mGoogleSignInClient.revokeAccess();
		mGoogleSignInClient.signOut();
	}

	@Override
	public void close() {
		mLoginResultSubject.onCompleted();
	}
}
