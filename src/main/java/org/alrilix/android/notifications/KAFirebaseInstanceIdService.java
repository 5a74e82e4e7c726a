package org.alrilix.android.notifications;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import javax.inject.Inject;

import org.alrilix.android.Application;
import org.alrilix.core.prefs.InternalPreferences;

import rx.subjects.PublishSubject;

/**
 * Receives each new Firebase Cloud Messaging registration token, stores it and passes it to the
 * subscribers of the push notification token subject.
 */
public class KAFirebaseInstanceIdService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        String fcmRegistrationId = FirebaseInstanceId.getInstance().getToken();
        if (fcmRegistrationId == null) {
            return;
        }

        DependencyContainer dependencies = new DependencyContainer();
        ((Application) getApplication()).getApplicationComponent().inject(dependencies);
        PushNotificationDeviceRegistrationUtils.onFcmRegistrationIdUpdate(
                dependencies.mInternalPreferences,
                dependencies.mPushNotificationTokenSubject,
                fcmRegistrationId);
    }

    /**
     * Holds the injected members of the service.
     */
    public static final class DependencyContainer {
        @Inject InternalPreferences mInternalPreferences;
        @Inject PublishSubject<String> mPushNotificationTokenSubject;
    }
}
