/*
 * Launches AppleLoginActivity through the AndroidX activity-result API and turns its result into
 * AppleLoginResult events on a PublishSubject. The constructor registers the launcher with the
 * host activity, logIn starts the activity with an auth URL and returns the subject as an
 * observable, and close completes it. Instances come from the Factory returned by createFactory,
 * which gives each one a logger tagged with this class.
 */
package org.alrilix.android.login;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;

import java.io.Closeable;

import org.alrilix.core.logging.KALogger;

import rx.Observable;
import rx.subjects.PublishSubject;

public class AppleLoginManager implements Closeable {

    public interface Factory {
        AppleLoginManager create(final ComponentActivity hostActivity);
    }

    private final ComponentActivity mHostActivity;

    private final KALogger mLogger;

    private final ActivityResultLauncher<String> mLoginLauncher;

    private final PublishSubject<AppleLoginResult> mLoginResultSubject = PublishSubject.create();

    AppleLoginManager(ComponentActivity activity, KALogger logger) {
        mHostActivity = activity;
        mLogger = logger;

        // AndroidX requires this registration before the host activity is started, so the factory
        // must be called while the host is being created.
        mLoginLauncher = mHostActivity.registerForActivityResult(
            new AppleLoginResultContract(),
            (result) -> {
                mLogger.d("Apple login completed: %s", result != null ? "success" : "cancelled");
                // AppleLoginResultContract yields null for a non-OK or empty result, and that is
                // reported as Cancel. Error is never emitted here.
                if (result != null) {
                    mLoginResultSubject.onNext(AppleLoginResult.Success.create(result));
                } else {
                    mLoginResultSubject.onNext(AppleLoginResult.Cancel.create());
                }
            }
        );
    }

    Observable<AppleLoginResult> logIn(String appleAuthUrl) {
        mLogger.d("Logging into Apple using %s", appleAuthUrl);
        mLoginLauncher.launch(appleAuthUrl);
        // A PublishSubject keeps no past values, so a result reaches only the subscribers present
        // when the login activity returns. Each call returns the same stream.
        return mLoginResultSubject.asObservable();
    }

    public static Factory createFactory(final KALogger.Factory loggerFactory) {
        return (hostActivity) -> {
            return new AppleLoginManager(
                    hostActivity, loggerFactory.createForTagClass(AppleLoginManager.class));
        };
    }

    @Override
    public void close() {
        mLoginResultSubject.onCompleted();
    }
}
