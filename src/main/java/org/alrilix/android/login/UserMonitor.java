package org.alrilix.android.login;

import android.content.Context;

import com.google.common.base.Preconditions;

import java.net.CookieStore;
import java.util.Locale;

import org.alrilix.android.notifications.PushNotificationDeviceRegistrationUtils;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.net.ApplicationMonitor;
import org.alrilix.core.prefs.InternalPreferences;
import org.alrilix.core.user.UserManager;
import org.alrilix.core.user.models.User;
import org.alrilix.core.user.models.UserTransition;
import org.alrilix.core.user.models.UserTransitionType;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * Reacts to user transitions. It attaches user info to crash reports, clears cookies on sign-out
 * and keeps the push notification device registration in step with the signed-in user.
 */
public class UserMonitor implements ApplicationMonitor {

    /**
     * The application context.
     */
    private final Context mContext;

    /**
     * The application's UserManager.
     */
    private final UserManager mUserManager;

    /**
     * Push notification token refresh observable.
     */
    private final PublishSubject<String> mPushNotificationTokenSubject;

    /**
     * Interface to internal preferences.
     */
    private final InternalPreferences mInternalPreferences;

    /**
     * The application's CookieStore.
     */
    private final CookieStore mCookieStore;

    /**
     * Attaches user info to crash reports whenever a user transition event occurs.
     */
    private final CrashReportingUserInfo mCrashReportingUserInfo;

    /**
     * The current locale of the application.
     */
    private final Locale mLocale;

    /**
     * The KALogger.
     */
    private final KALogger mLogger;

    /**
     * @param context The Android application Context.
     * @param userManager The user manager.
     * @param pushNotificationTokenSubject Push notification token refresh observable.
     * @param internalPreferences Internal preferences.
     * @param cookieStore CookieStore for the application to use for networking.
     * @param crashReportingUserInfo Crash reporting user info.
     * @param locale The current locale.
     * @param logger The logger.
     * @throws NullPointerException if any of the arguments are null.
     */
    public UserMonitor(Context context,
                       UserManager userManager,
                       PublishSubject<String> pushNotificationTokenSubject,
                       InternalPreferences internalPreferences,
                       CookieStore cookieStore,
                       CrashReportingUserInfo crashReportingUserInfo,
                       Locale locale,
                       KALogger logger) {
        // Every dependency is checked here, so a null argument fails at construction rather than
        // later on a background thread.
        mContext = Preconditions.checkNotNull(context);
        mUserManager = Preconditions.checkNotNull(userManager);
        mPushNotificationTokenSubject = Preconditions.checkNotNull(pushNotificationTokenSubject);
        mInternalPreferences = Preconditions.checkNotNull(internalPreferences);
        mCookieStore = Preconditions.checkNotNull(cookieStore);
        mCrashReportingUserInfo = Preconditions.checkNotNull(crashReportingUserInfo);
        mLocale = Preconditions.checkNotNull(locale);
        mLogger = Preconditions.checkNotNull(logger);
    }

    @Override
    public void beginMonitoring() {
        // Both subscriptions below share this one observable of transitions.
        Observable<UserTransition> userTransitionObservable = mUserManager.getUserTransitions();

        // The returned stream does its work only once subscribed, so the empty subscribe() is what
        // starts it.
        mCrashReportingUserInfo
                .createObservableToAttachUserInfo(userTransitionObservable)
                .subscribe();

        // Transitions are handled on a new thread, which keeps cookie removal and registration
        // updates off the thread that emits them.
        userTransitionObservable
                .observeOn(Schedulers.newThread())
                .subscribe(this::handleUserTransition);
    }

    /**
     * Handle a user transition.  This clears the cookies on sign-out and updates the device
     * registration for notifications.
     */
    private void handleUserTransition(UserTransition userTransition) {
        userTransition.newUser().transform(User::kaid);

        // Only sign-out clears the cookies, so later requests carry nothing from the previous
        // user. Every other transition type leaves them in place.
        switch (userTransition.type()) {
        case SignedOut:
            mCookieStore.removeAll();
            break;
        default:
            break;
        }

        // This runs for every transition type, after any cookie removal. The method below decides
        // which types need work.
        updateDeviceInfoForNotifications(userTransition);
    }

    /**
     * A sign-out is acted on only when a previous kaid exists, so a sign-out with no earlier user
     * changes nothing. Sign-up and sign-in both refresh the device info, and all other types are
     * ignored.
     */
    private void updateDeviceInfoForNotifications(UserTransition userTransition) {
        // If a user signed out, update the device registration for the sign-out.
        if (userTransition.type() == UserTransitionType.SignedOut &&
                userTransition.previousKaid().isPresent()) {
            PushNotificationDeviceRegistrationUtils.updateOnSignOut(mInternalPreferences,
                    mPushNotificationTokenSubject);
        } else if (userTransition.type() == UserTransitionType.NewUserSignedUp ||
                userTransition.type() == UserTransitionType.ExistingUserSignedIn) {
            PushNotificationDeviceRegistrationUtils.updateDeviceInfo(mInternalPreferences,
                    mPushNotificationTokenSubject);
        }
    }
}
