// Stand-in for com.google.firebase.iid.FirebaseInstanceIdService (in no served firebase-iid): a
// plain push-service base that calls onTokenRefresh() when started with the instance-id event,
// whose "token" extra stands for the token Firebase would issue.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {
    public static final String ACTION_INSTANCE_ID_EVENT = "com.google.firebase.INSTANCE_ID_EVENT";

    /** Called when the push token may have changed; subclasses fetch and register it. */
    public void onTokenRefresh() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_INSTANCE_ID_EVENT.equals(intent.getAction())) {
            if (intent.hasExtra(FirebaseInstanceId.EXTRA_TOKEN)) {
                FirebaseInstanceId.getInstance().setToken(
                        intent.getStringExtra(FirebaseInstanceId.EXTRA_TOKEN));
            }
            onTokenRefresh();
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
