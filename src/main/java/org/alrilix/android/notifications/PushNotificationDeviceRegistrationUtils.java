/*
 * Static helpers that push the FCM registration id into a token subject. Two of them read the id
 * from internal preferences and emit it only if one is stored. The third stores a newly received
 * id first and then emits it.
 */
package org.alrilix.android.notifications;

import org.alrilix.core.prefs.FCMRegistrationIdPreference;
import org.alrilix.core.prefs.InternalPreferences;

import rx.subjects.PublishSubject;

public final class PushNotificationDeviceRegistrationUtils {
    /**
     * Same body as updateDeviceInfo: when no id is stored, nothing is emitted and subscribers see
     * no event.
     */
    public static void updateOnSignOut(
            InternalPreferences internalPreferences,
            PublishSubject<String> pushNotificationTokenSubject) {
        String fcmRegistrationId = internalPreferences.getValue(FCMRegistrationIdPreference.INSTANCE);
        if (fcmRegistrationId != null) {
            pushNotificationTokenSubject.onNext(fcmRegistrationId);
        }
    }

    public static void updateDeviceInfo(
            InternalPreferences internalPreferences,
            PublishSubject<String> pushNotificationTokenSubject) {
        String fcmRegistrationId = internalPreferences.getValue(FCMRegistrationIdPreference.INSTANCE);
        if (fcmRegistrationId != null) {
            pushNotificationTokenSubject.onNext(fcmRegistrationId);
        }
    }

    /**
     * Persisting first means later calls to updateDeviceInfo or updateOnSignOut re-emit this id.
     * Unlike those two, there is no null check here, so a null id is stored and emitted as given.
     */
    static void onFcmRegistrationIdUpdate(
            InternalPreferences internalPreferences,
            PublishSubject<String> pushNotificationTokenSubject,
            String fcmRegistrationId) {
        internalPreferences.setValue(FCMRegistrationIdPreference.INSTANCE, fcmRegistrationId);
        pushNotificationTokenSubject.onNext(fcmRegistrationId);
    }
}
