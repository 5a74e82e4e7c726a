package org.alrilix.android.dependencies.modules;

import android.content.Context;
import android.content.SharedPreferences;

import org.alrilix.core.net.api.ContentApi;
import org.alrilix.core.prefs.DebugFlag;
import org.alrilix.core.prefs.InternalPreferences;

import rx.Observable;

public final class ContentModule {

    /**
     * Observable emitting the currently inferred country.
     * <p>This Observable will emit the last cached value first and then again
     * every time a new value is received from the server.
     */
    public Observable<String> inferredCountryCode(
            ContentApi api, Context applicationContext, InternalPreferences prefs) {
        SharedPreferences sharedPrefs = applicationContext.getSharedPreferences("khanacademy", 0);

        Observable<String> code = api.inferredCountryCode();
        // The debug flag is read once, when the Observable is built. Toggling it later does not
        // affect this Observable.
        if (prefs.getValue(DebugFlag.FORCE_INDIA_IP)) {
            code = code.map(countryCode -> "IN");
        }

        // Because the override map runs before doOnNext, a forced "IN" is also saved. The
        // startWith value is read now, at build time, and is "US" when nothing is stored yet. On
        // error, the stored value is emitted and the stream ends.
        return code
                .doOnNext(countryCode -> sharedPrefs.edit().putString("inferred_country_code", countryCode).apply())
                .startWith(sharedPrefs.getString("inferred_country_code", "US"))
                .onErrorReturn(e -> sharedPrefs.getString("inferred_country_code", "US"));
    }
}
