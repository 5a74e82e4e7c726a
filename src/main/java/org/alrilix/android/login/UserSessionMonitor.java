/*
 * Reacts to the sign-in, sign-up and sign-out transitions that the user manager publishes once
 * beginMonitoring is called. The transition stream goes to crash reporting and, on a new thread,
 * to side-effect handling. There a sign-out empties the cookie store, and push-notification device
 * registration is updated for sign-ups, sign-ins and sign-outs of a known previous user.
 */
package org.alrilix.android.login;

import static com.google.common.base.Preconditions.checkNotNull;

import android.content.Context;

import java.net.CookieStore;
import java.util.Locale;

import org.alrilix.android.notifications.PushNotificationDeviceRegistrationUtils;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.net.ApplicationMonitor;
import org.alrilix.core.net.api.ApiClientManager;
import org.alrilix.core.prefs.InternalPreferences;
import org.alrilix.core.user.UserManager;
import org.alrilix.core.user.models.UserTransition;
import org.alrilix.core.user.models.UserTransitionType;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * Handles user transitions that occur during user sign-in/sign-out.
 */
public class UserSessionMonitor implements ApplicationMonitor {
    private final Context mContext;
    private final UserManager mUserManager;
    private final ApiClientManager mApiClientManager;
    /**
     * Token stream passed to the push-registration helpers on every qualifying transition.
     */
    private final PublishSubject<String> mPushNotificationTokenSubject;
    private final InternalPreferences mInternalPreferences;
    /**
     * Emptied in full whenever a SignedOut transition is handled.
     */
    private final CookieStore mCookieStore;
    private final CrashReportingUserInfo mCrashReportingUserInfo;

    @SuppressWarnings("unused")
    private final Locale mLocale;
    @SuppressWarnings("unused")
    private final KALogger mLogger;


    /**
     * Every argument is required: checkNotNull throws NullPointerException at construction if any
     * is null, so the handlers need no null checks.
     */
    public UserSessionMonitor(Context context,
                              UserManager userManager,
                              ApiClientManager apiClientManager,
                              PublishSubject<String> pushNotificationTokenSubject,
                              InternalPreferences internalPreferences,
                              CookieStore cookieStore,
                              CrashReportingUserInfo crashReportingUserInfo,
                              Locale locale,
                              KALogger logger) {
        mContext = checkNotNull(context);
        mUserManager = checkNotNull(userManager);
        mApiClientManager = checkNotNull(apiClientManager);
        mPushNotificationTokenSubject = checkNotNull(pushNotificationTokenSubject);
        mInternalPreferences = checkNotNull(internalPreferences);
        mCookieStore = checkNotNull(cookieStore);
        mCrashReportingUserInfo = checkNotNull(crashReportingUserInfo);
        mLocale = checkNotNull(locale);
        mLogger = checkNotNull(logger);
    }

    @Override
    public void beginMonitoring() {
        // The same stream is subscribed twice below, first for crash reporting, then for side
        // effects.
        Observable<UserTransition> userTransitions = mUserManager.getUserTransitions();

        // Attach to crash reporting
        mCrashReportingUserInfo.createObservableToAttachUserInfo(userTransitions)
                .subscribe();

        // Run side-effects (cookie event handling, etc...)
        userTransitions.observeOn(Schedulers.newThread())
                .subscribe(this::handleUserTransition);
    }

    private void handleUserTransition(UserTransition transition) {
        transition.newUser()
                .transform(user -> user.kaid());

        mApiClientManager.getApiClientSession();

        // Only SignedOut has a case; every other transition type leaves cookies untouched.
        switch (transition.type()) {
            case SignedOut:
                mCookieStore.removeAll();
                break;
        }

        // Runs after the cookie clearing, so on sign-out the store is already empty when
        // registration is updated.
        updateDeviceInfoForNotifications(transition);
    }

    /**
     * Picks a registration update by transition type: SignedOut with a previous id present calls
     * updateOnSignOut; NewUserSignedUp or ExistingUserSignedIn calls updateDeviceInfo; anything
     * else, including a sign-out with no previous id, does nothing.
     */
    private void updateDeviceInfoForNotifications(UserTransition userTransition) {
        if (userTransition.type() == UserTransitionType.SignedOut
                && userTransition.previousKaid().isPresent()) {
            PushNotificationDeviceRegistrationUtils.updateOnSignOut(
                    mInternalPreferences,
                    mPushNotificationTokenSubject);
        } else if (userTransition.type() == UserTransitionType.NewUserSignedUp
                || userTransition.type() == UserTransitionType.ExistingUserSignedIn) {
            PushNotificationDeviceRegistrationUtils.updateDeviceInfo(
                    mInternalPreferences,
                    mPushNotificationTokenSubject);
        }
    }
}
