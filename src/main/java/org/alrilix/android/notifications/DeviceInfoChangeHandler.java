/*
 * Forwards the stored push registration token to the token subject whenever the app reports a
 * version update or a locale change, so subscribers can resend device details. Both callbacks
 * ignore their arguments and hand off to one private method. That method reads the token from
 * internal preferences and emits it only when one is stored.
 */
package org.alrilix.android.notifications;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import java.util.Locale;

import org.alrilix.android.localization.LocaleManager;
import org.alrilix.android.versions.VersionManager;
import org.alrilix.core.prefs.InternalPreferences;

import rx.subjects.PublishSubject;

/**
 * Re-sends the stored push notification token when the user changes their preferred language or
 * updates the app to a new version.
 */
public class DeviceInfoChangeHandler implements
        LocaleManager.LocaleUpdateHandler,
        VersionManager.VersionUpdateHandler {

    private final PublishSubject<String> mPushNotificationTokenSubject;
    private final InternalPreferences mInternalPreferences;

    public DeviceInfoChangeHandler(
            PublishSubject<String> pushNotificationTokenSubject,
            InternalPreferences internalPreferences) {
        // Both dependencies are null-checked so that a missing one fails at construction rather
        // than on the first callback.
        mPushNotificationTokenSubject = Preconditions.checkNotNull(pushNotificationTokenSubject);
        mInternalPreferences = Preconditions.checkNotNull(internalPreferences);
    }

    @Override
    public void appWasUpdatedToVersion(
            Optional<Integer> lastKnownVersionCode,
            int currentVersionCode) {
        updateDeviceInfo();
    }

    @Override
    public void appLocaleWasChanged(Optional<Locale> prevLocale, Locale newLocale) {
        updateDeviceInfo();
    }

    private void updateDeviceInfo() {
        PushNotificationDeviceRegistrationUtils.updateDeviceInfo(
                mInternalPreferences,
                mPushNotificationTokenSubject
        );
    }
}
