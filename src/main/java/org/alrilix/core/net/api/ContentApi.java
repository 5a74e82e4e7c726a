package org.alrilix.core.net.api;

import rx.Observable;

/**
 * Backend content calls, each returned as an RxJava Observable.
 */
public interface ContentApi {

    /**
     * Returns the country code we think this user is located in.
     */
    Observable<String> inferredCountryCode();
}
