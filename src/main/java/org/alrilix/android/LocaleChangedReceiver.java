package org.alrilix.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.alrilix.android.dependencies.components.ApplicationComponent;
import org.alrilix.core.prefs.InternalPreferences;

/**
 * Picks up a change of the device language. When the app follows the device language, the
 * LocaleManager sees the new locale and its handlers re-send the push notification device info.
 */
public class LocaleChangedReceiver extends BroadcastReceiver {
    InternalPreferences mInternalPreferences;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_LOCALE_CHANGED.equals(intent.getAction())) {
            return;
        }

        ApplicationComponent component =
                ((Application) context.getApplicationContext()).getApplicationComponent();
        component.inject(this);
        component.createLocaleManager().detectUpdates();
    }
}
